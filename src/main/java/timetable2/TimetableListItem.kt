/*
 * Base timetable row whose ItemType is fixed when each subclass is constructed.
 */
package timetable2

abstract class TimetableListItem(
    val itemType: ItemType
)
