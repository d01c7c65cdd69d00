/*
 * Orders items by MeetingDate endTime; every compared item must be a MeetingDate, or the cast
 * throws.
 */
package app.cyretia

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingDateEndTimeComparator<I>(): Comparator<I> {
    override fun compare(o1: I, o2: I): Int {
        return compareValues((o1 as MeetingDate).endTime,(o2 as MeetingDate).endTime)
    }
}
