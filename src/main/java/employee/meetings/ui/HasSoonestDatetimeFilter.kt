/*
 * Predicate that accepts a meeting when its soonestDatetime is neither null, empty nor
 * whitespace-only.
 */
package employee.meetings.ui

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

object HasSoonestDatetimeFilter : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting) = !meeting.soonestDatetime.isNullOrBlank()
}
