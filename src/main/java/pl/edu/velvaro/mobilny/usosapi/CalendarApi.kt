package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/**
 * services/calendar/search: the academic calendar entries of the faculty [facultyId] that fall in
 * any of [dateRanges] (start and end dates; sent as "start,end", several joined with "|").
 */
suspend fun getCalendarEntries(facultyId: String, dateRanges: List<Pair<String, String>>): List<CalendarEntry> =
    asyncApiCall(UsosApiService::getCalendarEntries, mapOf("faculty_id" to facultyId,
        "date_ranges" to dateRanges.joinToString("|") { "${it.first},${it.second}" }))
