/*
 * Holds one group's attendance lists keyed by string, with an optional course unit and class type
 * name. The timestamp defaults to Clock.now() when the model is built.
 */
package app.attendance

import app.base.TimestampedModel
import time.Clock
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

data class AttendanceListsModel(
        val groupId: GroupId,
        val courseUnit: CourseUnit?,
        val classTypeName: LangDict?,
        val entries: Map<String, AttendanceList>,
        override var lastUpdateTimestampMs: Long = Clock.now()) : TimestampedModel {
    companion object
}
