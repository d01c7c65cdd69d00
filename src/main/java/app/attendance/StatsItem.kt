/*
 * List row holding attendance-mode counts, one map per entry, with an optional header.
 */
package app.attendance

import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

data class StatsItem(
	val statSource: List<Map<AttendanceMode, Int>>,
	override val header: Any? = null
) : ListItem
