/*
 * Builds one TimeSlot per toMinutes step, from start floored to a whole hour while the time stays
 * below end. filteredSlots starts as the same list object as slots, so changes made through either
 * show in both until it is reassigned.
 */
package app.schedule.layout

import app.format.toMinutes

class HourGrid(start: Int, end: Int) {
    val slots =
        mutableListOf<TimeSlot>().apply {
            var time = start / 60 * 60
            while (time < end) {
                this += TimeSlot(firstStart = time)
                time = toMinutes(0, 1, time)
            }
        }
    var filteredSlots: MutableList<TimeSlot> = slots

    class TimeSlot(firstStart: Int) {
        val starts: MutableList<Int> = arrayListOf(firstStart)
        val nextMinute: Int
            get() = toMinutes(0, 1, starts.lastOrNull() ?: 0)
    }
}
