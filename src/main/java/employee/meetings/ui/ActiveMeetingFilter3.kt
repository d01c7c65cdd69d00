/*
 * Singleton predicate, usable as a function value, that keeps only meetings whose state is ACTIVE.
 */
package employee.meetings.ui

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

object ActiveMeetingFilter3 : (Meeting) -> Boolean {
    override fun invoke(it: Meeting) = it.state == MeetingState.ACTIVE
}
