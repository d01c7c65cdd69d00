/*
 * Sorts meetings by soonestDatetime in ascending order, and compareValues ranks a null value
 * first.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingSoonestDatetimeComparator : Comparator<Meeting> {
    override fun compare(m1: Meeting, m2: Meeting): Int {
        return compareValues(m1.soonestDatetime, m2.soonestDatetime)
    }
}
