/*
 * Loads the user's timetable for 14 days, starting from the first day of the current week, and
 * keeps the result in the cache. When another week is requested, it merges that week into the
 * current model and publishes the merged model.
 */
package pl.edu.velvaro.mobilny.timetable

import android.os.Bundle
import app.timetable.TimetableModel
import app.util.startOfWeek
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.usosapi.getUserTimetable
import java.util.Calendar

class TimetableViewModel(arguments: Bundle) :
    pl.edu.velvaro.mobilny.timetable.managers.TimetableViewModel<TimetableModel>(arguments) {
    override suspend fun fetchModel(): TimetableModel {
        // The !! makes a null from startOfWeek throw instead of loading. Fourteen days from the
        // week start covers the current week and the next one.
        return loadTimetable(Calendar.getInstance().also { it.time = startOfWeek(it.time)!! }, 14)
    }

    override fun shouldCache(): Boolean = true
    override suspend fun fetchTimetables(
        scriptId: String,
        limit: Int
    ): List<Timetable> = getUserTimetable(scriptId, limit)

    override fun showTimetable(anotherWeekModel: TimetableModel, date: Calendar) {
        // If no model has loaded yet, the other week's data is dropped instead of merged.
        val model = modelLiveData.value ?: return
        model as TimetableModel

        // Merges the other week's lookups into the current model; the timestamp takes its default
        val updatedModel = TimetableModel(
            model.date,
            model.timetable,
            model.users + anotherWeekModel.users,
            model.locations + anotherWeekModel.locations,
            model.courseUnits + anotherWeekModel.courseUnits,
            date,
            anotherWeekModel.timetable
        )

        // postValue allows a call from a background thread. Saving the merged model to the cache
        // means the other week is restored along with it.
        modelLiveData.postValue(updatedModel)
        saveToCache(updatedModel)
    }
}
