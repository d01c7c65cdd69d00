/*
 * Sends an acceptance for one meeting participant, then shows a success or error snackbar on the
 * fragment's root view and refreshes the fragment after either outcome.
 */
package employee.meetings.ui

import app.util.showSnackbarForResource
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.usosapi.acceptMeetingParticipant
import pl.lodz.uni.musos.R
import kotlin.coroutines.cancellation.CancellationException

suspend fun AcceptParticipantCoroutine(participantId: String, fragment: MeetingParticipantsFragment) {
    // runCatching turns any thrown failure into a result; cancellation is rethrown, otherwise the
    // snackbar and refresh below run.
    val result = runCatching {
        acceptMeetingParticipant(participantId)
    }.onFailure { if (it is CancellationException) throw it }
    // The message is chosen only from isSuccess, so the failure's cause is not shown or logged
    // here.
    val message = if (result.isSuccess) {
        R.string.fragment_employee_meeting_participant_acceptation_success_message
    } else {
        R.string.fragment_employee_meeting_participant_acceptation_error_message
    }

    showSnackbarForResource(fragment.binding.root, message, 0)
    fragment.refresh()
}
