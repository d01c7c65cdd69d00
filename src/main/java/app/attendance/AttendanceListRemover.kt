/*
 * Asks the user to confirm removing one attendance list, then deletes it by id. On success the
 * fragment refreshes, and on failure the fragment's load error handler receives the error. The
 * method suspends while the confirmation is shown and while the deletion runs.
 */
package app.attendance

import app.util.askUserToConfirm
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.usosapi.deleteAttendanceList
import pl.lodz.uni.musos.R

class AttendanceListRemover(private val fragment: AttendanceListFragment, private val attendanceList: AttendanceList) {

    suspend fun run() {
        if (!askUserToConfirm(
                fragment.requireActivity().supportFragmentManager,
                fragment.requireContext().getString(R.string.attendance_remove_confirm)
            )
        )
            // If the user declines, nothing is deleted and the fragment is not refreshed.
            return

        // runCatching catches any Throwable from the deletion, so an error is reported through
        // handleLoadError and not rethrown.
        runCatching {
            deleteAttendanceList(attendanceList.id)
        }.onFailure {
            AttendanceListFragment.handleLoadError(fragment, it)
        }.onSuccess {
            fragment.refresh()
        }
    }
}
