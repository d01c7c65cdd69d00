/*
 * Opens a send-email dialog for the participant carried in the click bundle when that participant
 * has both an id and an email, passing a "last first" display name. Otherwise it shows an error
 * snackbar.
 */
package employee.meetings.ui

import android.os.Bundle
import android.text.TextUtils
import app.util.showSendEmailDialog
import app.util.showSnackbarResourceWithDefaults
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.lodz.uni.musos.R

class SendEmailClickHandler(
    private val fragment: MeetingParticipantsFragment
) : (Bundle) -> Unit {
    override fun invoke(arguments: Bundle) {
        val participant =
            arguments.get("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT") as MeetingParticipant?

        if (participant?.id != null && participant.email != null) {
            // listOfNotNull drops a missing user or name part. For example, with no first name
            // only the last name is passed, and with no user an empty string is passed.
            fragment.requireContext().showSendEmailDialog(
                fragment.fm,
                participant.id,
                participant.email!!,
                TextUtils.join(" ", listOfNotNull(participant.user?.lastName, participant.user?.firstName))
            )
        } else {
            fragment.binding.root.showSnackbarResourceWithDefaults(
                R.string.fragment_employee_meeting_participant_send_email_error_message
            )
        }
    }
}
