/*
 * Opens the attendance summary screen. It creates an AttendanceSummaryFragment whose only argument
 * is the list fragment's params under "group_id", and adds it through the parent fragment manager.
 */
package app.attendance

import androidx.core.os.bundleOf
import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceSummaryFragment

class AttendanceSummaryClickHandler(private val fragment: AttendanceListFragment) : () -> Unit {
    override fun invoke() {
        val summaryFragment = AttendanceSummaryFragment().apply {
            arguments = bundleOf("group_id" to fragment.params)
        }
        summaryFragment.addFragmentWithDefaults(fragment.parentFragmentManager)
    }
}
