/*
 * List row pairing a user with their counts per attendance mode, plus an optional header.
 */
package app.attendance

import app.belnevik.model.ListItem
import app.cache.UserModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

data class SummaryItem(
	val user: UserModel,
	val attendanceSummary: Map<AttendanceMode, Int>,
	override val header: Any? = null
) : ListItem
