package app.attendance

/** A group's attendance list as a row of the lists screen (the item class ListsItem). */
typealias AttendanceListItem = ListsItem
