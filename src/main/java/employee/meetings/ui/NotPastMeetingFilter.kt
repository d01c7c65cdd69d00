/*
 * Keeps a meeting only when isPastDatetime returns false for its soonestDatetime.
 */
package employee.meetings.ui

import app.util.isPastDatetime
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

object NotPastMeetingFilter : (Meeting) -> Boolean
{
    override fun invoke(meeting: Meeting): Boolean {
        return isPastDatetime(meeting.soonestDatetime).not()
    }
}
