/*
 * Shows a dialog without a title that lists the user's study programmes as radio buttons, so that
 * one can be picked for the registration held in courseRegistration. Both lateinit properties must
 * be set before the dialog is created, because onCreateDialog reads userProgrammes directly. The
 * register button's click listener and the group's checked-change listener each receive the
 * dialog, the radio group, this fragment and the pin checkbox. Each button's view id is its
 * programme id, so the group's checked id names the chosen programme.
 */
package pl.edu.velvaro.mobilny.registrations.courses

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import app.attendance.ClickActionListener
import app.format.getLocalizedString
import app.courses.registration.ProgrammeSelectionListener as CheckedChangeActionListener
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.lodz.uni.musos.R

class SelectProgrammeDialogFragment : DialogFragment() {
    lateinit var courseRegistration: CourseRegistrationDetails
    /**
     * The JVM getter is renamed because its default name would clash with the explicit
     * getUserProgrammes() below, which has the same JVM signature.
     */
    @get:JvmName("userProgrammeList") lateinit var userProgrammes: List<StudentProgramme>
    fun getUserProgrammes() = userProgrammes

    var listener: SelectProgrammeDialogFragment.ProgrammeSelectionListener? = null

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.radiobutton_dialog_layout)

        val radioGroup = dialog.findViewById<View>(R.id.radioGroup) as RadioGroup
        val pinCheckBox = dialog.findViewById<View>(R.id.checkBoxPinToStage) as CheckBox
        // The pin checkbox starts disabled, and both listeners set up below get a reference to it.
        pinCheckBox.isEnabled = false

        val registerButton: View = dialog.findViewById<View>(R.id.buttonRegister)
        registerButton.setOnClickListener(ClickActionListener(dialog, radioGroup, this, pinCheckBox))
        radioGroup.setOnCheckedChangeListener(
                CheckedChangeActionListener(
                        dialog,
                        radioGroup,
                        this,
                        pinCheckBox
                )
        )

        // A programme with a null id gets no button. If the fragment has no context, or the
        // inflated layout is not a RadioButton, that programme is skipped without an error.
        userProgrammes.forEach { studentProgramme ->
            studentProgramme.id?.let {
                context?.apply {
                    val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val radioButton: RadioButton =
                            inflater.inflate(R.layout.fragment_survey_radio_button, radioGroup, false) as? RadioButton
                                    ?: return@apply
                    // The label is the localized programme description followed by the programme
                    // id in parentheses.
                    radioButton.text =
                            "${getLocalizedString(studentProgramme.programme?.description)} (${studentProgramme.programme?.id})"
                    // Using the programme id as the view id lets a checked id in the group be
                    // mapped back to its programme.
                    radioButton.id = Integer.valueOf(it)
                    radioGroup.addView(radioButton)
                }
            }
        }

        // select the first option by default
        radioGroup.check(radioGroup.getChildAt(0).id)

        return dialog
    }

    /**
     * Implementers receive either just the chosen programme or that programme together with the
     * user's full programme list.
     */
    interface ProgrammeSelectionListener {
        fun onProgrammeSelected(
                courseDetails: CourseRegistrationDetails,
                programme: StudentProgramme?
        )

        fun onProgrammesSelected(
                courseDetails: CourseRegistrationDetails,
                programme: StudentProgramme?,
                userProgrammes: List<StudentProgramme>?
        )
    }

    companion object {
        const val NO_SELECTION: Int = 0
    }
}
