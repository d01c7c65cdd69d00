/*
 * Fetches one user's meeting timetable over a span of days. It splits the span into week-long
 * requests launched in the caller's coroutine scope, then merges the answers into one list ordered
 * by start time.
 */
package app.cyretia

import java.util.Calendar

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll

import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getMeetingCalendarTimetable

import rooms.DateFormatter

class MeetingTimetableLoader(
    private val dayCount: Int,
    private val startDate: Calendar,
    private val user: UserIdHolder
) {
    // The period is requested in chunks of at most seven days, fetched in parallel.
    suspend fun CoroutineScope.loadMeetings() = (0..(dayCount - 1) / 7)
        .map { Pair(startDate.clone() as Calendar, it * 7).also { (start, deltaDays) ->
            start.add(Calendar.DAY_OF_MONTH, deltaDays) } }
        .map { (start, deltaDays) -> Pair(start, min(dayCount - deltaDays, 7)) }
        .map { (start, daysOfWeek) -> async {
            // Each chunk starts from a clone, so startDate itself is never shifted. For dayCount
            // 10 the range is 0..1, which requests 7 days from start and then 3 days from start+7.
            getMeetingCalendarTimetable(
                user.userId,
                startDateString = DateFormatter.formatTime(start, "start.time", "yyyy-MM-dd"),
                daysCount = daysOfWeek
            ) } }
        .awaitAll().flatten().sortedBy { it.startTime }
}
