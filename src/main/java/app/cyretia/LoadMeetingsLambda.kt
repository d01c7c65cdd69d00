/*
 * Acts only when the model already holds a state: it fetches meetings for the date, then publishes
 * a copy of that state with those meetings, that date and the SELECTED_WEEK filter, and caches it.
 */
package app.cyretia

import java.util.Calendar
import pl.edu.velvaro.mobilny.cyretia.CyreTiaModel
import pl.edu.velvaro.mobilny.cyretia.CyreTiaViewModel

suspend fun loadMeetings(model: CyreTiaViewModel, date: Calendar) {
    model.modelLiveData.value?.let {
        val items = model.fetchMeetings(date, 7)
        val state = it.copy(
            selectedWeekMeetings = items,
            selectedWeekDate = date,
            filter = CyreTiaModel.TimetablePeriod.SELECTED_WEEK
        )
        model.modelLiveData.value = state
        model.saveToCache(state)
    }
}
