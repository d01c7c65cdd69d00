/*
 * Handles a reject click on a meeting participant. When both the participant id from the bundle
 * and the current meeting date's id are non-blank, it builds and shows a rejection dialog, and
 * otherwise it shows an error snackbar. The dialog inflates its layout by hand and wraps the views
 * in the generated binding class. It fills the reason dropdown with a built-in "no reason" entry
 * followed by the model's substantiations, and on show hands the dialog, reasons, binding,
 * fragment and participant id to PositiveButtonShowListener.
 */
package employee.meetings.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import app.dialogs.listeners.DialogClickListener
import pl.lodz.uni.musos.databinding.RegistrationsEmployeeMeetingParticipantRejectionBinding as ApduCommand
import app.util.showSnackbar
import pl.edu.velvaro.mobilny.base.components.DropdownView
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.lodz.uni.musos.R

class RejectParticipantClickHandler(
    private val fragment: MeetingParticipantsFragment
) : (Bundle) -> Unit {
    override fun invoke(arguments: Bundle) {
        val participantId =
            arguments.getString("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT_ID")

        // The meeting date id is read from the live data's current value, so a missing model or a
        // missing date also leads to the error snackbar.
        if (participantId.isNullOrBlank().not() &&
            fragment.viewModel.modelLiveData.value?.meetingDate?.id.isNullOrBlank().not()
        ) {
            // The non-blank check just above guarantees that the id is not null here.
            showRejectDialog(participantId!!)
        } else {
            showSnackbar(fragment.binding.root,
                fragment.getString(R.string.fragment_employee_meeting_participant_rejection_error_message),
                0
            )
        }
    }

    private fun showRejectDialog(participantId: String) {
        val inflater = fragment.requireContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // The layout is inflated with a null parent and with attachToRoot false, so the dialog's
        // setView receives the bare root view.
        val root = inflater.inflate(
            R.layout.registrations_employee_meeting_participant_rejection,
            null,
            false
        )

        // Every child view is required; a missing one is reported by its resource name
        val comment = root.findViewById<EditText>(R.id.comment)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.comment)
            )
        val reasonDisclaimer = root.findViewById<TextView>(R.id.reasonDisclaimer)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.reasonDisclaimer)
            )
        val rejectionReason = root.findViewById<DropdownView>(R.id.rejectionReason)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.rejectionReason)
            )
        val textViewComment = root.findViewById<TextView>(R.id.textViewComment)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.textViewComment)
            )
        val textViewError = root.findViewById<TextView>(R.id.textViewError)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.textViewError)
            )
        val textViewRejectionReason = root.findViewById<TextView>(R.id.textViewRejectionReason)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.textViewRejectionReason)
            )

        // The cast requires the layout's root to be a NestedScrollView, and any other root type
        // throws a ClassCastException.
        val binding = ApduCommand(
            ins = root as NestedScrollView,
            comment = comment,
            reasonDisclaimer = reasonDisclaimer,
            rejectionReason = rejectionReason,
            textViewComment = textViewComment,
            textViewError = textViewError,
            textViewRejectionReason = textViewRejectionReason
        )

        val noReason = fragment.requireContext().getString(
            R.string.fragment_employee_meeting_adding_participant_meeting_no_reason
        )
        // This entry always comes first in the list, so dropdown position 0 is "no reason", with
        // the same localized text for both languages.
        val defaultReason = Substantiation(
            apiName = ApiField(
                LangDict(
                    en = noReason,
                    pl = noReason
                )
            ),
            apiId = ApiField("-13"),
            apiMessage = ApiField.EMPTY
        )
        // A null model or a null list yields only the default entry. For example, two
        // substantiations give three dropdown items.
        val reasons = fragment.viewModel.modelLiveData.value?.rejectionSubstantiations.orEmpty()
        val availableReasons = listOf(defaultReason) + reasons
        // Dropdown items keep the order of availableReasons, so position i in the dropdown shows
        // availableReasons[i].
        binding.rejectionReason.setItems(availableReasons.map { it.name })

        // The reject button gets a null listener, and cancel gets DialogClickListener with the
        // binding. With a null listener, AlertDialog still dismisses the dialog when the button is
        // tapped.
        val dialog = AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.fragment_employee_meeting_participant_rejection_title)
            .setView(binding.ins)
            .setIcon(R.drawable.ic_baseline_close_24)
            .setPositiveButton(R.string.popup_reject_button_label, null)
            .setNegativeButton(R.string.cancel, DialogClickListener(binding))
            .create()

        // The listener is attached before show() so that it runs when the dialog appears. It
        // receives the full availableReasons list, including the default entry.
        dialog.setOnShowListener(
            PositiveButtonShowListener(
                dialog,
                availableReasons,
                binding,
                fragment,
                participantId
            )
        )
        dialog.show()
    }
}
