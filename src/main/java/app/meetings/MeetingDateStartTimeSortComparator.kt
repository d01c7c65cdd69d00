/*
 * Comparator that orders meeting dates by start time, earliest first, using compareValues.
 */
package app.meetings

import java.util.Comparator
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingDateStartTimeSortComparator : Comparator<MeetingDate> {
    override fun compare(a: MeetingDate, b: MeetingDate): Int = compareValues(a.startTime, b.startTime)
}
