/*
 * Pairs a schedule element with its 1-based column from ColumnLayout.
 */
package app.schedule.layout

data class CalculatedElement(val element: ScheduleElement, val column: Int)
