/*
 * Fetches one user's meetings from the start of the current week and keeps the chosen period
 * filter on that model; setFilter can change the model only after a fetch has published one.
 */
package pl.edu.velvaro.mobilny.cyretia

import android.os.Bundle
import app.cyretia.UserIdHolder
import time.Clock
import app.util.moveToWeekStart
import java.util.Calendar
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.cyretia.CyreTiaModel.TimetablePeriod

class CyreTiaViewModel(arguments: Bundle)
    : UsosViewModel<CyreTiaModel>(arguments) {

    /**
     * A missing user id argument makes construction throw.
     */
    private val userId: String = arguments.getString(CyreTiaFragment.USER_ID_TAG)!!

    private val timetableApi by lazy {
        UserIdHolder(userId)
    }

    override suspend fun fetchModel(): CyreTiaModel {
        val startingDate = Calendar.getInstance().apply {
            moveToWeekStart(this)
        }

        var meetings = fetchMeetings(startingDate, 14)
        // Keeps the first meeting of each id, so repeats from the fetch appear only once.
        meetings = meetings.distinctBy { it.id }
        return CyreTiaModel(meetings, emptyList(), null, TimetablePeriod.TODAY, Clock.currentTimeMillis())
    }

    fun setFilter(value: TimetablePeriod) {
        // Before any model is loaded the value is null and the call is ignored.
        modelLiveData.value?.let {
            val updModel = it.copy(filter = value)
            modelLiveData.value = updModel
            saveToCache(updModel)
        }
    }

    override fun shouldCache() = false

    suspend fun fetchMeetings(startingDate: Calendar, n: Int): List<MeetingDate> {
        return timetableApi.getMeetings(startingDate, n)
    }
}
