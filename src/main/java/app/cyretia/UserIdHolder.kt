package app.cyretia

import java.util.Calendar
import kotlinx.coroutines.coroutineScope
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

/**
 * Holds the id of the user whose meetings are requested.
 */
class UserIdHolder(val userId: String) {
    /** The user's meetings over [n] days from [start], fetched a week at a time */
    suspend fun getMeetings(start: Calendar, n: Int): List<MeetingDate> = coroutineScope {
        with(MeetingTimetableLoader(n, start, this@UserIdHolder)) { loadMeetings() }
    }
}
