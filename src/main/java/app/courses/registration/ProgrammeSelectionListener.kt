/*
 * Enables the pin checkbox in the programme dialog when the radio selection changes. The checked
 * button's id, as a string, is matched against the fragment's user programmes. The box is enabled
 * only when the new button is checked and that programme has stages.
 */
package app.courses.registration

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import pl.edu.velvaro.mobilny.registrations.courses.SelectProgrammeDialogFragment

class ProgrammeSelectionListener(
    private val dialog: Dialog,
    private val radioGroup: RadioGroup,
    private val programmeFragment: SelectProgrammeDialogFragment,
    private val pinCheckBox: CheckBox
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(
        radioGroup: RadioGroup,
        radioButtonId: Int
    ) {
        val dialogRadioButton = radioGroup.findViewById<View>(radioButtonId) as RadioButton
        val previousDialogRadioButton = dialog.findViewById<View>(this.radioGroup.checkedRadioButtonId) as RadioButton
        // If no programme id matches, this is null and the elvis below yields false, which
        // disables the checkbox.
        val previousProgSelection = programmeFragment
            .getUserProgrammes().firstOrNull { it.id == previousDialogRadioButton.id.toString() }
        // Pinning only makes sense for a programme that has stages
        pinCheckBox.isEnabled = dialogRadioButton.isChecked
            && previousProgSelection?.stages?.isNotEmpty() ?: false
    }
}
