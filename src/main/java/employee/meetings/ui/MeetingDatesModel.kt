/*
 * Serializable snapshot of one meeting, its dates and the upcoming-only flag, stamped with its
 * creation time unless a timestamp is passed in.
 */
package employee.meetings.ui

import app.base.TimestampedModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

data class MeetingDatesModel(
        val meeting: Meeting,
        val dates: List<MeetingDate>,
        val upcomingOnly: Boolean,
        override var lastUpdateTimestampMs: Long = System.currentTimeMillis()
) : Serializable, TimestampedModel
