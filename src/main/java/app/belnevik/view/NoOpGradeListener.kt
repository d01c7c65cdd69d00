/*
 * Default grade callback that ignores the item it receives.
 */
package app.belnevik.view

import app.belnevik.adapter.StudentGradeItem

object NoOpGradeListener : (StudentGradeItem) -> Unit {
	override fun invoke(item: StudentGradeItem) {
	}
}
