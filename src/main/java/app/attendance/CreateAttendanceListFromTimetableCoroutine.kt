/*
 * Creates an attendance list for the fragment's group from its timetable once the user picks an
 * attendance mode. Dismissing the mode dialog ends the coroutine with no request.
 */
package app.attendance

import app.util.showDialogAndAwait
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.usosapi.createAttendanceListFromTimetable

class CreateAttendanceListFromTimetableCoroutine(private val fragment: AttendanceListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val modeSelector = AttendanceModeSelector(fragment.requireContext())
        val mode = showDialogAndAwait(modeSelector, fragment.requireContext()) ?: return
        // Loading shows before the call. On failure, handleLoadError receives the error and the
        // early return skips the refresh.
        fragment.showLoading()
        try {
            createAttendanceListFromTimetable(fragment.params.courseUnitId, fragment.params.groupNumber, mode)
        } catch (error: Throwable) {
            AttendanceListFragment.handleLoadError(fragment, error)
            return
        }
        fragment.refresh()
    }
}
