/*
 * Orders meeting dates by ascending start time using compareValues, where a null start time, if
 * one occurs, sorts first.
 */
package employee.meetings.ui

import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingDateStartComparator2 : Comparator<MeetingDate> {
    override fun compare(first: MeetingDate, second: MeetingDate): Int =
        compareValues(first.startTime, second.startTime)
}
