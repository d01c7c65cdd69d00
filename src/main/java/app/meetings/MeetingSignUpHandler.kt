/*
 * Builds and shows the sign-up dialog for one meeting date. It first derives from the seat counts
 * whether the sign-up can be auto-accepted, then inflates the layout, checks and binds its views,
 * and fills the reason spinner. It then sets up the dialog's buttons and listeners. When the
 * sign-up is not auto-accepted, it switches the dialog to the waiting-list title and shows a
 * disclaimer. The save button gets no click listener here; the show listener attached at the end
 * receives the dialog, binding, fragment and date.
 */
package app.meetings

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.base.DismissListener
import app.dialogs.listeners.DialogCancelListener
import androidx.core.text.HtmlCompat as HtmlFormatter
import pl.lodz.uni.musos.databinding.RegistrationsMeetingDateSigningBinding as AttendanceListItemBinding
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.lodz.uni.musos.R

class MeetingSignUpHandler(private val receiver: MeetingDatesFragment) : Function2<MeetingDate, MeetingDatesModel, Unit> {
    override fun invoke(date: MeetingDate, model: MeetingDatesModel) {
        val fragment = receiver as MeetingDatesFragment

        // For example, seatsLimit 20 with 18 accepted leaves 2 free main seats, so the main list
        // is chosen.
        val mainFreeSeatsNum = date.seatsLimit - date.acceptedParticipantsCount

        val signingToMainList = mainFreeSeatsNum > 0

        val reserveFreeSeatsNum = date.reserveSeatsLimit - date.waitingParticipantsCount

        val signingToReserveList = reserveFreeSeatsNum > 0 && !signingToMainList

        // Auto-accept needs both a free main seat and the model's flag. With the main list full
        // (20 of 20), this is false whatever the flag says.
        val autoAccept = signingToMainList && model.autoAccept

        // Inflated with no parent and attachToRoot false, because the view is later handed to the
        // dialog through setView.
        val rootView = (fragment.requireContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater).inflate(R.layout.registrations_meeting_date_signing, null, false)

        // Every view of the layout is required; the first missing one is reported by its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val comment = ViewBindings.findChildViewById<EditText>(rootView, R.id.comment)
            ?: throw missingView(R.id.comment)
        val meetingReason = ViewBindings.findChildViewById<Spinner>(rootView, R.id.meetingReason)
            ?: throw missingView(R.id.meetingReason)
        val meetingReasonFl = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.meetingReasonFl)
            ?: throw missingView(R.id.meetingReasonFl)
        val reserveListDisclaimer = ViewBindings.findChildViewById<TextView>(rootView, R.id.reserveListDisclaimer)
            ?: throw missingView(R.id.reserveListDisclaimer)
        val textViewComment = ViewBindings.findChildViewById<TextView>(rootView, R.id.textViewComment)
            ?: throw missingView(R.id.textViewComment)
        val textViewError = ViewBindings.findChildViewById<TextView>(rootView, R.id.textViewError)
            ?: throw missingView(R.id.textViewError)
        val textViewMeetingReason = ViewBindings.findChildViewById<TextView>(rootView, R.id.textViewMeetingReason)
            ?: throw missingView(R.id.textViewMeetingReason)

        // The cast requires the layout's root to be a NestedScrollView, or it throws
        // ClassCastException.
        val binding = AttendanceListItemBinding(
            rootView as NestedScrollView, comment, meetingReason, meetingReasonFl,
            reserveListDisclaimer, textViewComment, textViewError, textViewMeetingReason
        )

        // The same localized text fills both entries of the LangDict, so the default reason reads
        // the same in either language.
        val noReason = fragment.requireContext().getString(
            R.string.fragment_employee_meeting_adding_participant_meeting_no_reason
        )

        // This entry goes first in the spinner, which starts at position 0, so the initial choice
        // is "no reason". Its ID is fixed and its third field is empty.
        val defaultSubstance = pl.edu.velvaro.mobilny.entities.meetings.Substantiation(
                ApiField("-13"),
                ApiField(
                    LangDict(
                        noReason,
                        noReason
                    )
                ),
                ApiField.EMPTY
        )
        // For example, two substantiations from the model give three spinner entries, with the
        // default at index 0.
        val substList = listOf(defaultSubstance) + model.substantiations

        meetingReason.adapter = SubstantiationSpinnerAdapter(fragment.requireContext(), substList)

        val dialogBuilder = AlertDialog.Builder(fragment.requireContext()).also {
            it.setTitle(R.string.fragment_meeting_registration_for_meeting_main_list)
            it.setView(binding.root)
            // A null listener leaves the save handling to code added once the dialog is shown.
            it.setPositiveButton(R.string.save, null)
            it.setNegativeButton(R.string.cancel, DialogDismissHandler.INSTANCE)
            // Both the dismiss and cancel listeners receive the binding, so they work on the same
            // views as the dialog.
            it.setOnDismissListener(DismissListener(binding))
            it.setOnCancelListener(DialogCancelListener(binding))
        }

        // Runs when no main seat is free or the model does not auto-accept. It replaces the
        // main-list title set above.
        if (!autoAccept) {
            val disclaimerIcon = fragment.requireContext().getDrawable(R.drawable.ic_warning_blue_64dp)
            reserveListDisclaimer.text =
                    HtmlFormatter.fromHtml(fragment.getString(R.string.fragment_meeting_waiting_list_disclaimer), Html.FROM_HTML_MODE_COMPACT)

            reserveListDisclaimer.visibility = View.VISIBLE

            // getDrawable may return null, so the tint is applied only when the icon exists.
            disclaimerIcon?.setTint(Color.RED)

            dialogBuilder.setIcon(disclaimerIcon).setTitle(R.string.fragment_meeting_registration_for_waiting_meeting_list)
        }

        val dialog = dialogBuilder.create()

        // Attached before show() so that the listener runs when the dialog first appears.
        dialog.setOnShowListener(RegistrationDialogShowListener(dialog, binding, fragment, date))

        dialog.show()
    }
}
