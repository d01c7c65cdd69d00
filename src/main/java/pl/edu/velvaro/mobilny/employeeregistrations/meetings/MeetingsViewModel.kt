/*
 * Loads the employee's meetings and the terms they refer to into one cached model, with the
 * upcoming-only filter on by default, and lets the screen switch that filter without fetching
 * again.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.os.Bundle

import employee.meetings.ui.MeetingsModel

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getEmployeeMeetings
import pl.edu.velvaro.mobilny.usosapi.getTerms

class MeetingsViewModel(arguments: Bundle) : UsosViewModel<MeetingsModel>(arguments) {
    override fun shouldCache(): Boolean = true

    override suspend fun fetchModel(): MeetingsModel {
        val meetings = getEmployeeMeetings()
        val termIds = meetings.mapNotNull { it.term?.id }
        // The terms call runs only when at least one meeting has a term id; for example, three
        // meetings without terms give an empty term list and no request.
        val terms = if (termIds.isEmpty()) emptyList() else getTerms(termIds).values.toList()
        return MeetingsModel(terms = terms, meetings = meetings, upcomingOnly = true)
    }

    fun updateUpcomingOnly(upcomingOnly: Boolean) {
        val currentModel = modelLiveData.value
        // Before any model has loaded this does nothing; otherwise only the flag changes, while
        // data and timestamp are kept and the result is cached again.
        if (currentModel != null) {
            val updatedModel = MeetingsModel(
                terms = currentModel.terms,
                meetings = currentModel.meetings,
                upcomingOnly = upcomingOnly,
                lastUpdateTimestampMs = currentModel.lastUpdateTimestampMs
            )
            modelLiveData.value = updatedModel
            saveToCache(updatedModel)
        }
    }
}
