/*
 * Predicate that accepts a meeting only when its state equals MeetingState.ACTIVE.
 */
package employee.meetings.ui

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

object ActiveMeetingFilter2 : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting) = meeting.state == MeetingState.ACTIVE
}
