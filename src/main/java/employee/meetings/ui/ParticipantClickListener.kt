/*
 * Routes a click on a participant menu entry to the host handler picked by its fixed index,
 * packing the participant or its id into a bundle.
 */
package employee.meetings.ui

import android.view.View
import app.format.getLocalizedString as getSafeString
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import androidx.core.os.bundleOf

class ParticipantClickListener(
    private val host: ParticipantItemView,
    private val participant: MeetingParticipant,
    private val menuItemId: Int
) : View.OnClickListener {

    // 0: accept, 1: reject, 2: send e-mail, otherwise: show the rejection reason
    override fun onClick(button: View) {
        when (menuItemId) {
            // Accept and reject share one bundle key and pass only the participant id.
            0 -> host.onAcceptParticipantClickHandler(
                bundleOf("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT_ID" to participant.id)
            )
            1 -> host.onRejectParticipantClickHandler(
                bundleOf("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT_ID" to participant.id)
            )
            // E-mail passes the whole participant under its own key, not the id.
            2 -> host.onSendEmailClickHandler(
                bundleOf("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT" to participant)
            )
            else -> host.onRejectionReasonClickHandler(
                participant.rejectionSubstantiation?.name.getSafeString(),
                participant.rejectionSubstantiationMessage!!
            )
        }
    }

}
