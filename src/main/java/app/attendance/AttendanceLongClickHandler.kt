/*
 * Responds to a long press on an attendance list by offering two choices, delete and cancel. It
 * runs a ModeSelectionAction for those choices in the fragment's lifecycle coroutine scope.
 */
package app.attendance

import coroutines.lifecycleCoroutineScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.lodz.uni.musos.R

class AttendanceLongClickHandler(private val fragment: AttendanceListFragment) : (AttendanceList) -> Unit {
    override fun invoke(attendanceList: AttendanceList) {
        val options = listOf(Pair("DELETE", fragment.requireContext().getString(R.string.attendance_list_delete)),
                Pair("CANCEL", fragment.requireContext().getString(R.string.cancel)))

        // The third argument, "DELETE", is the same string as the first option's key, and the
        // pressed list is passed in with the options.
        fragment.lifecycleCoroutineScope().launch { ModeSelectionAction(fragment, options, "DELETE", attendanceList).run() }
    }
}
