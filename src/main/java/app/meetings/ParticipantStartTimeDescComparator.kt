/*
 * Orders MeetingParticipant items by meetingDate.startTime, descending, by swapping the
 * compareValues arguments; non-participant elements fail the cast.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class ParticipantStartTimeDescComparator<T> : Comparator<T> {
    override fun compare(participant1: T, participant2: T): Int =
        compareValues((participant2 as MeetingParticipant).meetingDate.startTime,
            (participant1 as MeetingParticipant).meetingDate.startTime)
}
