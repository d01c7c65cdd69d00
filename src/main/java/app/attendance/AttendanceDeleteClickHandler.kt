/*
 * Handles a delete request for one attendance list. It wraps the list and the owning fragment in
 * an AttendanceListRemover and runs it in a coroutine on the fragment's lifecycle coroutine scope.
 */
package app.attendance

import coroutines.lifecycleCoroutineScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

class AttendanceDeleteClickHandler(private val fragment: AttendanceListFragment) : (AttendanceList) -> Unit {
    override fun invoke(attendanceList: AttendanceList) {
        val argument = AttendanceListRemover(fragment, attendanceList)
        fragment.lifecycleCoroutineScope().launch { argument.run() }
    }
}
