/*
 * Orders meetings by soonestDatetime; compareValues places null before any non-null value.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingSoonestComparator : Comparator<Meeting> {
    override fun compare(m1: Meeting, m2: Meeting): Int {
        return compareValues(m1.soonestDatetime, m2.soonestDatetime)
    }
}
