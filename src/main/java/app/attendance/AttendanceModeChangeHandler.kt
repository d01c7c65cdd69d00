/*
 * Adapts AttendanceFragment to a function of attendance list, optional mode and student, so it can
 * be passed wherever that function type is expected; a null mode is passed through unchanged.
 */
package app.attendance

import app.cache.UserModel
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

/** Forwards to [AttendanceFragment]'s onAttendanceModeChange. */
class AttendanceModeChangeHandler(
	private val fragment: AttendanceFragment
) : (AttendanceList, AttendanceMode?, UserModel) -> Unit {
	override fun invoke(attendanceList: AttendanceList, mode: AttendanceMode?, student: UserModel) {
		fragment.onAttendanceModeChange(attendanceList, mode, student)
	}
}
