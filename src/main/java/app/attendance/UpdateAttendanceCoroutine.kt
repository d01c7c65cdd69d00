/*
 * Sends one attendance update for a single user of the view model's current attendance list. It
 * sets the given mode and returns whatever updateAttendance returns.
 */
package app.attendance

import app.cache.UserModel
import pl.edu.velvaro.mobilny.attendance.AttendanceViewModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.usosapi.updateAttendance

class UpdateAttendanceCoroutine(private val viewModel: AttendanceViewModel,
                                private val group: UserModel,
                                private val mode: AttendanceMode) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        // The !! throws NullPointerException if the user's userId is null, before any request is
        // made.
        return updateAttendance(viewModel.attendanceList.id, group.userId!!, mode)
    }

}
