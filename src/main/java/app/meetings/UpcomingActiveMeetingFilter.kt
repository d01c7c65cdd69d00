/*
 * Keeps only active meetings whose soonest datetime is present, not blank and not yet expired; any
 * other meeting is rejected.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState
import app.util.isExpiredDatetime

object UpcomingActiveMeetingFilter : (Meeting) -> Boolean {
    override operator fun invoke(meeting: Meeting) = when {
        meeting.soonestDatetime.isNullOrBlank() -> false
        meeting.soonestDatetime.isExpiredDatetime() -> false
        meeting.state != MeetingState.ACTIVE -> false
        else -> true
    }
}
