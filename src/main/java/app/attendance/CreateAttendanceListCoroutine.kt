/*
 * Creates a new attendance list for the fragment's group after the user picks a date and time and
 * then an attendance mode. If either prompt is cancelled or fails, the coroutine ends without any
 * request. Otherwise it shows loading and creates the list remotely, then reports the error or
 * refreshes the fragment.
 */
package app.attendance

import app.util.formatDate
import app.util.pickDateTime
import app.util.showDialogAndAwait
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.usosapi.createAttendanceList

class CreateAttendanceListCoroutine(private val listFragment: AttendanceListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // An exception from the picker becomes null, so it leaves the same way as a picker that
        // returns nothing.
        val selectedDate = runCatching { pickDateTime(listFragment.parentFragmentManager) }.getOrNull()
                ?: return
        val modeSelector = AttendanceModeSelector(listFragment.requireContext())
        val mode = showDialogAndAwait(modeSelector, listFragment.requireContext()) ?: return
        listFragment.showLoading()
        val result = runCatching {
            createAttendanceList(listFragment.params.courseUnitId, listFragment.params.groupNumber,
                    formatDate(selectedDate.time, "yyyy-MM-dd HH:mm:ss"), mode)
        }
        result.exceptionOrNull()?.also { error -> AttendanceListFragment.handleLoadError(listFragment, error) }
        if (result.isSuccess) {
            listFragment.refresh()
        }
    }
}
