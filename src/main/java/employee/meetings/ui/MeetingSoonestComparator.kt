/*
 * Orders meetings by soonestDatetime using compareValues, which places meetings with a null
 * datetime before all others.
 */
package employee.meetings.ui

import java.util.Comparator
import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingSoonestComparator : Comparator<Meeting> {
    override fun compare(o1: Meeting, o2: Meeting): Int {
        return compareValues(o1.soonestDatetime, o2.soonestDatetime)
    }
}
