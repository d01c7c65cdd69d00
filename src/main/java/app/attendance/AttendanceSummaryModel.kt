/*
 * Holds each student's count per attendance mode, timestamped by the clock on creation unless
 * given.
 */
package app.attendance

import app.base.TimestampedModel
import time.Clock
import app.cache.UserModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

data class AttendanceSummaryModel(
        val studentStats: Map<UserModel, Map<AttendanceMode, Int>>,
        override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel
