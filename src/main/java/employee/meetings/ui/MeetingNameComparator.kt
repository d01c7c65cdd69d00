/*
 * Orders meetings by the result of normalizeName on each name, compared with compareValues in that
 * result's natural order.
 */
package employee.meetings.ui

import app.format.getLocalizedString as normalizeName
import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingNameComparator : Comparator<Meeting> {
    override fun compare(meeting1: Meeting, meeting2: Meeting): Int {
        return compareValues(meeting1.name.normalizeName(), meeting2.name.normalizeName())
    }
}
