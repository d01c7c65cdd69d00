/*
 * Turns the grid's filtered time slots into vertical positions on a timeline. Entries are computed
 * once, when the object is built.
 */
package app.hours

import app.format.toMinutes
import app.format.calendarToMinutes
import app.schedule.layout.HourGrid
import app.schedule.layout.SlotTimeline
import java.util.Calendar
import java.util.TimeZone

class HoursLayout(val hoursMap: SlotTimeline, hoursOrganizer: HourGrid) {
    val entries = hoursOrganizer.filteredSlots.map { hour ->
        Entry(
            hour,
            hoursMap.getY(hour.starts.firstOrNull() ?: 0),
            hoursMap.getY(hour.nextMinute),
            when {
                hour.starts.size != 1 -> emptyList()
                // This guard also rules out zero, which would make the division below throw.
                hoursMap.stepMinutes < 2 -> emptyList()
                else -> {
                    // For example, a value of 4 gives 15 here, and the map below yields three
                    // points.
                    val stepMinutes = 60 / hoursMap.stepMinutes
                    var time = hour.starts.firstOrNull() ?: 0
                    // Evenly spaced points between the start of the slot and the next full hour
                    (0 until hoursMap.stepMinutes - 1).map {
                        time = toMinutes(stepMinutes, 0, time)
                        hoursMap.getY(time)
                    }
                }
            }
        )
    }

    /**
     * The fixed Europe/Warsaw zone keeps this marker independent of the device's time zone.
     */
    fun currentY() =
        hoursMap.getY(calendarToMinutes(Calendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"))))

    data class Entry(
        val hour: HourGrid.TimeSlot,
        val startY: Float,
        val endY: Float,
        val midPoints: List<Float>
    )
}
