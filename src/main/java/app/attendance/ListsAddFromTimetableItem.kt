/*
 * List entry for adding attendance lists from the timetable for one group. Its header defaults to
 * null.
 */
package app.attendance

import app.belnevik.model.ListItem

data class ListsAddFromTimetableItem(val groupId: GroupId, override val header: Any? = null) : ListItem
