package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.events2.EventData
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/*
 * services/events: statements (announcements and the user's own calendar events).
 */

/** Statements between two dates ("yyyy-MM-dd"). */
suspend fun searchStatements(startDate: String, endDate: String): List<EventData> =
    asyncApiCall(UsosApiService::searchStatements, mapOf("start_date" to startDate, "end_date" to endDate))
