package employee.meetings.ui

import app.util.showSnackbarForResource
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.usosapi.acceptMeetingParticipant
import pl.lodz.uni.musos.R

suspend fun AcceptParticipantCoroutine(participantId: String, fragment: MeetingParticipantsFragment) {
    // runCatching turns any thrown failure into a result, so the snackbar and refresh below always
    // run.
    val result = runCatching {
        acceptMeetingParticipant(participantId)
    }
    val message = if (result.isSuccess) {
        R.string.fragment_employee_meeting_participant_acceptation_success_message
    } else {
        R.string.fragment_employee_meeting_participant_acceptation_error_message
    }

    showSnackbarForResource(fragment.binding.root, message, 0)
    // Refresh runs after both success and failure.
    fragment.refresh()
}
