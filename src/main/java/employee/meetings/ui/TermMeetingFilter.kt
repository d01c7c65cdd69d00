/*
 * Keeps meetings whose term id equals the given term's id; a meeting with no term compares null.
 */
package employee.meetings.ui

import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class TermMeetingFilter(
        private val term: Term
) : (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting) = meeting.term?.id == term.id
}
