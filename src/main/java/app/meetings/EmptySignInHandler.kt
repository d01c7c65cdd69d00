/*
 * Holds a sign-in click handler that accepts a meeting date and its group and does nothing.
 */
package app.meetings

import app.meetings.MeetingDatesModel as CourseGroup
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

object EmptySignInHandler :  Function2<MeetingDate, CourseGroup, Unit> {
    override fun invoke(date: MeetingDate, group: CourseGroup) {}
}
