/*
 * Orders items by the given comparator and, only on a tie, by their localized meeting names.
 */
package employee.meetings.ui

import app.format.getLocalizedString as getSafeString
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingNameComparator2<T>(private val orderBy: Comparator<T>) : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val compare = orderBy.compare(a, b)
        if (compare == 0) {
            // Ties cast both items to Meeting, so every T compared must be a Meeting.
            return compareValues((a as Meeting).name.getSafeString(), (b as Meeting).name.getSafeString())
        }
        return compare
    }

}
