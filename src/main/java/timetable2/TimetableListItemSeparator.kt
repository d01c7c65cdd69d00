/*
 * A titled separator row in the timetable list.
 */
package timetable2

data class TimetableListItemSeparator(
    val title: String
) : TimetableListItem(ItemType.SEPARATOR)
