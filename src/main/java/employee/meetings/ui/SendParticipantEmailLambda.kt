/*
 * Starts an email to a meeting participant when invoked with the sender's UserModel. If the
 * participant has a known address, it opens the send-email dialog using the participant view's
 * context and the fragment's fm. Otherwise it shows an error snackbar on the participant screen's
 * root.
 */
package employee.meetings.ui

import app.util.showSendEmailDialog
import app.util.showSnackbarResourceWithDefaults
import app.cache.UserModel
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class SendParticipantEmailLambda(
    participant: MeetingParticipant,
    participantView: PersonView,
    fragment: MeetingParticipantFragment
) : Function1<UserModel, Unit> {
    val participant: MeetingParticipant
    val participantView: PersonView
    val fragment: MeetingParticipantFragment

    override fun invoke(model: UserModel) {
        // The address is read again below with !!, so that call relies on email staying non-null
        // after this check.
        if (participant.email != null) {
            participantView.context.showSendEmailDialog(
                fragment.fm,
                participant.id,
                participant.email!!,
                model.fullName() ?: ""
            )
        } else {
            fragment.binding.root.showSnackbarResourceWithDefaults(
                pl.lodz.uni.musos.R.string.fragment_employee_meeting_participant_send_email_error_message
            )
        }
    }

    init {
        this.participant = participant
        this.participantView = participantView
        this.fragment = fragment
    }
}
