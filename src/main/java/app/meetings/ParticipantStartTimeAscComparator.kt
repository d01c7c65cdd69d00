/*
 * Orders MeetingParticipant items by meetingDate.startTime, ascending, via compareValues; any
 * other element type fails the cast with ClassCastException.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class ParticipantStartTimeAscComparator<T> : Comparator<T> {
    override fun compare(participant1: T, participant2: T): Int =
        compareValues((participant1 as MeetingParticipant).meetingDate.startTime,
            (participant2 as MeetingParticipant).meetingDate.startTime)
}
