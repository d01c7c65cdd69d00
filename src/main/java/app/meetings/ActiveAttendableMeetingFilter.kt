/*
 * Predicate that keeps a meeting only when the user can attend it and its state is ACTIVE.
 */
package app.meetings

import kotlin.jvm.internal.Lambda
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingState

object ActiveAttendableMeetingFilter : Lambda<Boolean>(1), (Meeting) -> Boolean {
    override fun invoke(meeting: Meeting): Boolean =  meeting.canIAttend && meeting.state == MeetingState.ACTIVE
}
