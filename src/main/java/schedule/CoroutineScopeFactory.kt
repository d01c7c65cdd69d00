package schedule

import app.timetable.ActivityModel
import app.util.formatDate
import pl.edu.velvaro.mobilny.usosapi.getUserTimetable
import java.util.Calendar

/**
 * Loads the user's classes of one day for the home screen.
 */
class CoroutineScopeFactory {

    class DayTimetable(val activities: List<ActivityModel>)

    /** The user's classes on the day of [calendar], in the order they start. */
    suspend fun timetableScope(calendar: Calendar): DayTimetable {
        val timetable = getUserTimetable(formatDate(calendar.time), 1)
        return DayTimetable(
            ActivityModel.buildActivities(timetable, emptyMap(), emptyMap(), emptyMap())
                .sortedBy { it.startTime }
        )
    }
}
