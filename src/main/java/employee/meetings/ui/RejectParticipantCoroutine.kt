/*
 * Rejects a meeting participant with the comment typed into the rejection dialog. It then shows
 * the outcome in a snackbar, closes the dialog, refreshes the participants fragment and hides the
 * keyboard. Failures other than cancellation are logged with their message and shown as an error.
 * Cancellation propagates and skips all the later steps.
 */
package employee.meetings.ui

import androidx.appcompat.app.AlertDialog
import kotlin.coroutines.cancellation.CancellationException
import app.util.hideKeyboard
import app.util.logError
import app.util.showSnackbarForResource
import pl.lodz.uni.musos.databinding.RegistrationsEmployeeMeetingParticipantRejectionBinding as FragmentEmployeeMeetingParticipantFullscreenRejectionDialogBinding
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.usosapi.rejectMeetingParticipant
import pl.lodz.uni.musos.R

suspend fun RejectParticipantCoroutine(
    participantId: String?,
    substantiationId: String?,
    binding: FragmentEmployeeMeetingParticipantFullscreenRejectionDialogBinding,
    dialog: AlertDialog,
    fragment: MeetingParticipantsFragment
) {
    // The participant and substantiation ids may be null and are passed on as they are.
    val result = runCatching {
        val comment = binding.comment.text.toString()
        rejectMeetingParticipant(participantId, substantiationId, comment)
    }.onFailure { if (it is CancellationException) throw it }

    val message = if (result.isSuccess) {
        R.string.fragment_employee_meeting_participant_rejection_success_message
    } else {
        logError(result.exceptionOrNull()?.message)
        R.string.fragment_employee_meeting_participant_rejection_error_message
    }

    showSnackbarForResource(binding.root, message, 0)
    dialog.dismiss()
    fragment.refresh()
    binding.root.hideKeyboard()
}
