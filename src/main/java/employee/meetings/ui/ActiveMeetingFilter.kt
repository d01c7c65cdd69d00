/*
 * Predicate that keeps only meetings in the ACTIVE state; it holds no state, so the shared
 * instance can be reused.
 */
package employee.meetings.ui

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

class ActiveMeetingFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting) = meeting.state == MeetingState.ACTIVE

    companion object {
        val instance = ActiveMeetingFilter()
    }
}
