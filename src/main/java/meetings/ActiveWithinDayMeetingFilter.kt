package meetings

import app.util.isFutureDatetime
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

/**
 * Active meetings whose soonest date has already begun: the ones ActiveMeetingFilter leaves out
 * because their date is no longer in the future.
 */
object ActiveWithinDayMeetingFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean =
        !meeting.soonestDatetime.isNullOrBlank()
                && !meeting.soonestDatetime.isFutureDatetime()
                && meeting.state == MeetingState.ACTIVE
}
