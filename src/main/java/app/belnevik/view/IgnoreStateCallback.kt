/*
 * No-op callback used as the default value of EditPointsView.onPointsUpdated.
 */
package app.belnevik.view

import app.belnevik.adapter.StudentPointsItem

object IgnoreStateCallback : (StudentPointsItem) -> Unit {
    override fun invoke(item: StudentPointsItem) {
        // ignore
    }
}
