/*
 * Shows a selection dialog built from the option pairs. Only when the chosen value equals
 * confirmValue does it start removal of the attendance list, in the fragment's lifecycle scope.
 */
package app.attendance

import androidx.lifecycle.lifecycleScope
import app.util.askUserSelection
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

class ModeSelectionAction(
    private val fragment: AttendanceListFragment,
    private val options: List<Pair<String, String>>,
    private val confirmValue: String,
    private val attendanceList: AttendanceList
) {

    suspend fun run() {
        // The first element of each pair is the value and the second is the label. Both arrays are
        // built from the same list, so their indexes stay aligned.
        val text = options.map { it.second }.toTypedArray()
        val values = options.map { it.first }.toTypedArray()
        if (askUserSelection(fragment.requireActivity().supportFragmentManager, "", text, values) == confirmValue)
            // Launched as a separate coroutine, so run returns without waiting for the removal.
            // The coroutine is cancelled when the fragment's lifecycle is destroyed.
            fragment.lifecycleScope.launch {
                AttendanceListRemover(fragment, attendanceList).run()
            }
    }
}
