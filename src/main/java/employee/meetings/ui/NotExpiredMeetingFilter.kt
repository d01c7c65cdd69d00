/*
 * Predicate that keeps meetings whose soonestDatetime isDatetimeExpired does not report as
 * expired.
 */
package employee.meetings.ui

import app.util.isDatetimeExpired
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

object NotExpiredMeetingFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean = !isDatetimeExpired(meeting.soonestDatetime)
}
