/*
 * Orders MeetingParticipant items by meetingDate.startTime, ascending, comparing exactly as the
 * ascending comparator does; other element types fail the cast.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class ParticipantStartTimeOrderComparator<T> : Comparator<T> {
    override fun compare(participant1: T, participant2: T): Int =
        compareValues((participant1 as MeetingParticipant).meetingDate.startTime,
            (participant2 as MeetingParticipant).meetingDate.startTime)
}
