/*
 * Snapshot of the timetable screen's state: all fetched meetings, one selected week's meetings and
 * date, the active period filter and the refresh time.
 */
package pl.edu.velvaro.mobilny.cyretia

import app.base.TimestampedModel
import java.util.Calendar
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

data class CyreTiaModel(
        val meetings: List<MeetingDate>,
        val selectedWeekMeetings: List<MeetingDate>,
        val selectedWeekDate: Calendar?,
        val filter: TimetablePeriod,
        override var lastUpdateTimestampMs: Long
): TimestampedModel {
    enum class TimetablePeriod {
        TODAY, TOMORROW, WEEK, NEXT_WEEK, SELECTED_WEEK
    }
}
