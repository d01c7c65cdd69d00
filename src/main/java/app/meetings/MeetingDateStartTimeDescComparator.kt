/*
 * Comparator that orders meeting dates by start time, latest first, by swapping the operands.
 */
package app.meetings

import java.util.Comparator
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingDateStartTimeDescComparator : Comparator<MeetingDate> {
    override fun compare(a: MeetingDate, b: MeetingDate): Int = compareValues(b.startTime, a.startTime)
}
