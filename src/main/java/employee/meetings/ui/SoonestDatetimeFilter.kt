/*
 * Keeps a meeting whose soonest datetime is null, blank or accepted by isValidDatetime.
 */
package employee.meetings.ui

import app.util.isValidDatetime
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

object SoonestDatetimeFilter : Function1<Meeting, Boolean> {
    override fun invoke(meeting: Meeting): Boolean =
        isValidDatetime(meeting.soonestDatetime) || meeting.soonestDatetime.isNullOrBlank()
}
