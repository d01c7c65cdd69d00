/*
 * Reads the participant id from the click's bundle and runs AcceptParticipantCoroutine with it and
 * the fragment inside a coroutine of the fragment's lifecycle scope, so the work is cancelled with
 * that lifecycle. A bundle without the id does nothing.
 */
package employee.meetings.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment

/** Accepts the participant whose id the accept button's bundle carries. */
class AcceptParticipantClickHandler(
    private val fragment: MeetingParticipantsFragment
) : (Bundle) -> Unit {
    override fun invoke(arguments: Bundle) {
        val participantId =
            arguments.getString("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT_ID") ?: return
        fragment.lifecycleScope.launch { AcceptParticipantCoroutine(participantId, fragment) }
    }
}
