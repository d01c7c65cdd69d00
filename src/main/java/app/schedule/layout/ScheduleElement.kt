/*
 * Sortable schedule item with integer bounds and an overlap test over nullable bounds.
 */
package app.schedule.layout

interface ScheduleElement : Comparable<ScheduleElement> {
    val startDate: Int
    val endDate: Int

    fun overlaps(
        startDate: Int?,
        endDate: Int?
    ): Boolean
}
