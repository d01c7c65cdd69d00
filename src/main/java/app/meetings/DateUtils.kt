/*
 * Shares one day-precision date format. todayCalendar gives a Calendar set to the local start of
 * today, with Monday as the first day of the week. isOnDate checks whether a meeting's start text
 * begins with the given day's date.
 */
package app.meetings

import app.util.logError
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@JvmField
val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

fun todayCalendar(): Calendar = Calendar.getInstance().apply {
    try {
        // Formatting and then parsing with a year-month-day pattern drops the time of day. If
        // parsing fails, the time fields are cleared one by one instead.
        time = dateFormat.parse(dateFormat.format(time))!!
    } catch (ignored: ParseException) {
        clear(Calendar.HOUR_OF_DAY)
        clear(Calendar.AM_PM)
        clear(Calendar.MINUTE)
        clear(Calendar.SECOND)
        clear(Calendar.MILLISECOND)
    }
    firstDayOfWeek = Calendar.MONDAY
}

fun isOnDate(meetingDate: MeetingDate, date: Date) = try {
    // Only the first ten characters are compared against the same pattern. A shorter start text
    // throws IndexOutOfBoundsException and gives false.
    meetingDate.startTime!!.substring(0, 10) == dateFormat.format(date)
} catch (e: IndexOutOfBoundsException) {
    logError(e.message)
    false
} catch (e: ParseException) {
    logError(e.message)
    false
}
