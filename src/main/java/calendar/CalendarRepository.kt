package calendar

import app.timetable.ActivityModel
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.getStaffTimetable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The classes a staff member [userId] teaches, as the person card's timetable shows them.
 */
class CalendarRepository(private val userId: String) {
    /**
     * The activities of [days] days from the day of [start], with their buildings' places and course units.
     */
    suspend fun loadCoroutine(days: Int, start: Calendar): List<ActivityModel> {
        val startDate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(start.time)
        val activities = getStaffTimetable(userId, startDate, days)
        val buildingIds = activities.mapNotNull { it.buildingId }.distinct()
        val buildings = if (buildingIds.isEmpty()) null
            else getBuildingsLocations(buildingIds, fields = listOf("postal_address"))
        // The course units give each class its term, which its course link needs.
        val unitIds = activities.mapNotNull { it.unitId }.distinct()
        val units = if (unitIds.isEmpty()) null else getCourseUnit(unitIds)
        return ActivityModel.buildActivities(activities, null, buildings, units)
    }
}
