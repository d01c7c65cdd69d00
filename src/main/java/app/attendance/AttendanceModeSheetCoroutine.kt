/*
 * Asks the user to pick a new attendance mode for one person and applies it if it changed. run
 * builds the edit view, labels and shows the mode buttons to match the list's mode, and pre-checks
 * the current mode. It then suspends until the dialog returns a choice and, only for a new
 * non-null choice, calls the fragment's moveAttendance. fragment.context!! throws if the fragment
 * is not attached when run starts.
 */
package app.attendance

import androidx.core.view.isVisible
import app.cache.UserModel
import app.util.showDialogAndAwait
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

class AttendanceModeSheetCoroutine(
    private val fragment: AttendanceFragment,
    private val mode: AttendanceMode?,
    private val person: UserModel,
    private val list: AttendanceList
) {
    suspend fun run() {
        val attendanceEditView = AttendanceEditView(fragment.context!!)
        val attendanceModeTitle = attendanceEditView.binding.textViewPerson
        attendanceModeTitle.text = person.fullName()
        for ((modeEntry, radioButton) in attendanceEditView.modeButtons) {
            // Labels are looked up first by mode, then by gender; getValue throws
            // NoSuchElementException if either key is missing from modeLabels.
            radioButton.text = attendanceEditView.context.getString(
                modeLabels.getValue(modeEntry).getValue(person.gender)
            )
        }
        attendanceEditView.listMode = list.mode
        // A hybrid list shows the intramural and remote buttons and hides present; any other list
        // shows only present.
        attendanceEditView.binding.radioButtonPresent.isVisible =
            list.mode != AttendanceListMode.HYBRID
        attendanceEditView.binding.radioButtonIntramural.isVisible =
            list.mode == AttendanceListMode.HYBRID
        attendanceEditView.binding.radioButtonRemote.isVisible =
            list.mode == AttendanceListMode.HYBRID
        // When no button pair matches the current mode, nothing is checked at this step.
        attendanceEditView.modeButtons
            .firstOrNull { it.first == mode }
            ?.second
            ?.isChecked = true
        // outside a hybrid list, intramural and remote attendance are shown as present
        if (list.mode != AttendanceListMode.HYBRID && mode in listOf(
                AttendanceMode.INTRAMURAL,
                AttendanceMode.REMOTE
            )
        ) {
            // For example, a REMOTE entry on a non-hybrid list has its remote button hidden, so
            // present is checked instead.
            attendanceEditView.binding.radioButtonPresent.isChecked = true
        }
        val selectedMode = showDialogAndAwait<AttendanceMode?>(
            attendanceEditView,
            fragment.context!!
        )
        // The old mode is passed along so the fragment can move the person from it; cancelling or
        // re-picking the same mode changes nothing.
        if (selectedMode != null && selectedMode != mode) {
            fragment.moveAttendance(selectedMode, person, mode)
        }
    }
}
