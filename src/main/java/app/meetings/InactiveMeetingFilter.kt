/*
 * Matches meetings whose soonest datetime is set and not in the future and whose state isn't
 * ACTIVE. An ACTIVE meeting with a past date matches neither this filter nor the active one.
 */
package app.meetings

import app.util.isFutureDatetime
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

object InactiveMeetingFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean {
        return !meeting.soonestDatetime.isNullOrBlank()
                && !meeting.soonestDatetime.isFutureDatetime()
                && meeting.state != MeetingState.ACTIVE
    }
}
