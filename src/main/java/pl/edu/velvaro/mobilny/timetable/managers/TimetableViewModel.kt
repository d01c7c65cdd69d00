/*
 * Loads a timetable for a date range by splitting it into chunks of up to seven days and fetching
 * them concurrently through the subclass's fetchTimetables. It then looks up course units,
 * building locations and user info for the merged entries in parallel. Subclasses supply the
 * fetching and showTimetable; loadTimetable only builds and returns the TimetableModel.
 */
package pl.edu.velvaro.mobilny.timetable.managers

import android.os.Bundle
import app.base.TimestampedModel
import app.format.BuildingIdMapper
import app.timetable.TimetableModel
import kotlinx.coroutines.awaitAll
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.getUsersInfo
import rooms.DateFormatter
import java.util.Calendar
import kotlin.math.min

abstract class TimetableViewModel<M : TimestampedModel>(arguments: Bundle) : UsosViewModel<M>(arguments) {
    abstract fun showTimetable(timetable: TimetableModel, date: Calendar)
    abstract suspend fun fetchTimetables(start: String, days: Int): List<Timetable>

    /**
     * For example, dayCount 10 gives two chunks: seven days from date, then three days from date
     * plus seven; dayCount 0 still gives one chunk of zero days.
     */
    suspend fun loadTimetable(date: Calendar, dayCount: Int): TimetableModel {
        // Split the requested range into chunks of at most seven days, each fetched separately
        val weeks = (0..(dayCount - 1) / 7).map { week: Int ->
            val weekStart = date.clone() as Calendar
            // Shifting a clone leaves the caller's date untouched for the returned model.
            weekStart.add(Calendar.DAY_OF_MONTH, week * 7)
            weekStart to min(dayCount - week * 7, 7)
        }
        val timetables = async(this) {
            weeks.map { week ->
                async(this) { fetchTimetables(DateFormatter.formatTime(week.first, "start.time", "yyyy-MM-dd"), week.second) }
            }.awaitAll().flatten().sorted()
        }
        // These three lookups each wait for the merged timetables but run alongside one another.
        val courseUnits = async(this) {
            getCourseUnit(BuildingIdMapper.courseUnitIds(timetables.await()))
        }
        val buildings = async(this) {
            getBuildingsLocations(BuildingIdMapper.buildingIds(timetables.await()), fields = listOf("postal_address"))
        }
        val users = async(this) {
            getUsersInfo(BuildingIdMapper.userIds(timetables.await()))
        }
        return TimetableModel(date, timetables.await().sorted(), users.await(), buildings.await(), courseUnits.await())
    }
}
