/*
 * On each call, supplies a bound Boolean property for the visibility of the header's edit button,
 * through VisibilityProperty.
 */
package app.attendance

import kotlin.reflect.KMutableProperty0
import pl.edu.velvaro.mobilny.attendance.AttendanceListHeaderView

class EditButtonProvider(
	private val view: AttendanceListHeaderView
) : () -> KMutableProperty0<Boolean> {
	override fun invoke(): KMutableProperty0<Boolean> {
		return VisibilityProperty(view.binding.editButton)
	}
}
