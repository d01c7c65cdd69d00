/*
 * Starts from one element; its start is fixed, while endDate and elements are mutable.
 */
package app.schedule.layout

class OverlapGroup(element: ScheduleElement) {
    val startDate = element.startDate
    var endDate = element.endDate
    var elements: MutableList<ScheduleElement> = arrayListOf(element)
}
