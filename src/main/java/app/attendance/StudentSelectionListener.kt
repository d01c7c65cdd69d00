/*
 * Turns a bundle result into a mode change for a fixed attendance list; the bundle's "student"
 * entry must hold a UserModel, and the mode is always null.
 */
package app.attendance

import android.os.Bundle
import app.cache.UserModel
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

class StudentSelectionListener(
	private val fragment: AttendanceFragment,
	private val list: AttendanceList
) : (Bundle) -> Unit {
	override fun invoke(it: Bundle) {
		fragment.onAttendanceModeChange(list, null, it.getSerializable("student") as UserModel)
	}
}
