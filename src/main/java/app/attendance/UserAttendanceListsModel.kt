/*
 * Holds one user's attendance lists together with the course units and class type names used to
 * display them, plus the time the snapshot was taken. The timestamp defaults to Clock.now() at
 * construction and, as a var, can be reset later.
 */
package app.attendance

import app.base.TimestampedModel
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import time.Clock

class UserAttendanceListsModel(
    val lists: List<AttendanceList>,
    val courseUnits: Map<String, CourseUnit>,
    val classtypeIdToNameMap: Map<String, LangDict>,
    override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserAttendanceListsModel) return false

        if (lists != other.lists) return false
        if (courseUnits != other.courseUnits) return false
        if (classtypeIdToNameMap != other.classtypeIdToNameMap) return false
        // The timestamp takes part in equality, so two snapshots with identical data taken at
        // different times are unequal.
        if (lastUpdateTimestampMs != other.lastUpdateTimestampMs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lists.hashCode()
        // Multiplies by 31 at each step, using the same four fields as equals, so equal models
        // always hash equally.
        result = 31 * result + courseUnits.hashCode()
        result = 31 * result + classtypeIdToNameMap.hashCode()
        result = 31 * result + lastUpdateTimestampMs.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserAttendanceListsModel(lists=$lists, courseUnits=$courseUnits, " +
            "classtypeIdToNameMap=$classtypeIdToNameMap, lastUpdateTimestampMs=$lastUpdateTimestampMs)"
    }
}
