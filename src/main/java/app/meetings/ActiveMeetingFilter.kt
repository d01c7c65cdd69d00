/*
 * Decides whether a meeting counts as active: its state must be ACTIVE and its soonest datetime
 * null, blank or still in the future.
 */
package app.meetings

import app.util.isFutureDatetime
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

object ActiveMeetingFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean {
        return (meeting.soonestDatetime.isNullOrBlank() || meeting.soonestDatetime.isFutureDatetime())
                && meeting.state == MeetingState.ACTIVE
    }
}
