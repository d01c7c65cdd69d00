package employee.meetings.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment

/**
 * Opens the profile of the tapped participant, handing on the participant, its meeting date and
 * meeting under the keys the profile's view model reads.
 */
class ParticipantItemClickHandler(
    private val fragment: MeetingParticipantsFragment
) : (Bundle) -> Unit {
    override fun invoke(arguments: Bundle) {
        val participantFragment = MeetingParticipantFragment()
        participantFragment.arguments = bundleOf(
            "MEETING_PARTICIPANT_FRAGMENT_PARTICIPANT" to
                arguments["EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT"],
            "MEETING_PARTICIPANT_FRAGMENT_MEETING_DATE" to
                arguments["EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING_DATE"],
            "MEETING_PARTICIPANT_FRAGMENT_MEETING" to
                arguments["EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING"]
        )
        participantFragment.addFragmentWithDefaults(fragment.fm)
    }
}
