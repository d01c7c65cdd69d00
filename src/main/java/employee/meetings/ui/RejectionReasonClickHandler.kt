package employee.meetings.ui

import androidx.appcompat.app.AlertDialog
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.lodz.uni.musos.R

/** Shows why a participant was rejected: the reason as the title, the lecturer's message below. */
class RejectionReasonClickHandler(
    private val fragment: MeetingParticipantsFragment
) : (String?, String) -> Unit {
    override fun invoke(reason: String?, message: String) {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(reason)
            .setMessage(message)
            .setPositiveButton(R.string.fragment_meeting_dialog_close, null)
            .show()
    }
}
