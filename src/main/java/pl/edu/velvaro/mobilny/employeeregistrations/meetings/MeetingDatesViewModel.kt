/*
 * Fetches the dates of the meeting passed in the arguments bundle and builds a model that starts
 * out showing upcoming dates only. The view can then switch that filter, which rebuilds the model,
 * republishes it and saves it to a cache keyed by the meeting id.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.os.Bundle
import employee.meetings.ui.MeetingDatesModel
import employee.meetings.ui.ParticipantMap
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.usosapi.getEmployeeMeetingDates

class MeetingDatesViewModel(arguments: Bundle) :
    GenericCollectionCachedViewModel<String, MeetingDatesModel, ParticipantMap>(
        arguments,
        cClass = ParticipantMap::class
    ) {
    /**
     * The cast throws if the bundle holds no Meeting under this key.
     */
    val meeting: Meeting = arguments.get("EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING") as Meeting
    val meetingId: String = meeting.id

    override suspend fun fetchModel(): MeetingDatesModel {
        val dates = getEmployeeMeetingDates(meetingId)
        // Each fresh fetch resets the filter to upcoming only, whatever was chosen before.
        return MeetingDatesModel(meeting, dates, upcomingOnly = true)
    }

    override fun getCacheKey2() = meetingId

    fun updateStatus(status: Boolean) {
        // Does nothing when no model has loaded yet.
        modelLiveData.value?.let {
            val newModel = MeetingDatesModel(
                meeting = it.meeting,
                dates = it.dates,
                upcomingOnly = status,
                lastUpdateTimestampMs = it.lastUpdateTimestampMs
            )
            modelLiveData.value = newModel
            // The cached copy keeps the chosen filter.
            saveToCache(newModel)
        }
    }
}
