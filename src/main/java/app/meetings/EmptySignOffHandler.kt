/*
 * Holds a sign-off click handler that accepts a meeting date and ignores it.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

object EmptySignOffHandler : Function1<MeetingDate, Unit> {
    override fun invoke(it: MeetingDate) {}
}
