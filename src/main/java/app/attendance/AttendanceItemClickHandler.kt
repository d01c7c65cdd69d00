/*
 * Opens the detail screen for a tapped attendance list. It builds an AttendanceFragment whose
 * arguments bundle holds the list and values taken from the list fragment, then adds it through
 * the list fragment's parent fragment manager.
 */
package app.attendance

import androidx.core.os.bundleOf
import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

class AttendanceItemClickHandler(private val fragment: AttendanceListFragment) : (AttendanceList) -> Unit {
    override fun invoke(attendanceList: AttendanceList) {
        val attendanceFragment = AttendanceFragment().apply {
            // Every value must be a type that bundleOf accepts, or bundleOf throws
            // IllegalArgumentException. Under these keys, "classtype_name" holds fragment.langDict
            // and "group_id" holds fragment.params.
            arguments = bundleOf(
                "list" to attendanceList,
                "course_unit" to fragment.courseUnit,
                "classtype_name" to fragment.langDict,
                "group_id" to fragment.params
            )
        }
        attendanceFragment.addFragmentWithDefaults(fragment.parentFragmentManager)
    }
}
