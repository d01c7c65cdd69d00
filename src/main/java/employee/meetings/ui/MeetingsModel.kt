package employee.meetings.ui

import app.base.TimestampedModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

/**
 * The timestamp defaults to System.currentTimeMillis() at construction. copy() keeps the old timestamp unless a
 * new one is passed.
 */
data class MeetingsModel(
        val terms: List<Term>,
        val meetings: List<Meeting>,
        val upcomingOnly: Boolean,
        override var lastUpdateTimestampMs: Long = System.currentTimeMillis()
) : Serializable, TimestampedModel
