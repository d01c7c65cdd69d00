/*
 * List row wrapping one AttendanceList; header defaults to null.
 */
package app.attendance

import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

data class ListsItem(val list: AttendanceList, override val header: Any? = null) : ListItem
