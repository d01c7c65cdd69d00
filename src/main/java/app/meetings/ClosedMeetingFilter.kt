/*
 * Accepts a meeting whose soonest datetime is null, blank or before today, provided its state is
 * anything other than ACTIVE.
 */
package app.meetings

import app.util.isBeforeToday
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

internal object ClosedMeetingFilter: ((Meeting) -> Boolean) {
    override fun invoke(meeting: Meeting): Boolean {
        return (meeting.soonestDatetime.isNullOrBlank() ||
                isBeforeToday(meeting.soonestDatetime)) &&
                meeting.state != MeetingState.ACTIVE
    }
}
