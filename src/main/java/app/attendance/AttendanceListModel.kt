/*
 * Holds one attendance list with its students split in two: checked ones grouped by attendance
 * mode, and unchecked ones keyed by an Int. It also carries a mutable update timestamp.
 */
package app.attendance

import app.base.TimestampedModel
import app.cache.UserModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

data class AttendanceListModel(val list: AttendanceList,
                               val checkedStudents: Map<AttendanceMode, List<UserModel>>,
                               val notCheckedStudents: Map<Int, UserModel>,
                               override var lastUpdateTimestampMs: Long) : TimestampedModel {
	companion object
}
