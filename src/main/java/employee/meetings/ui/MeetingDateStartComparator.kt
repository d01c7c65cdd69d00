/*
 * Orders meeting dates by startTime ascending, and compareValues places a null startTime before
 * any non-null one.
 */
package employee.meetings.ui

import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingDateStartComparator : Comparator<MeetingDate> {
    override fun compare(meetingDate1: MeetingDate, meetingDate2: MeetingDate): Int {
        return compareValues(meetingDate1.startTime, meetingDate2.startTime)
    }
}
