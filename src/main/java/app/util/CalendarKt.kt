/*
 * Date and calendar helpers: they parse, check and format "yyyy-MM-dd HH:mm:ss" strings, compare
 * days and Monday-based weeks, show suspend pickers and write events into the device calendar
 * through CalendarContract. The suspend functions show a dialog fragment and resume only when that
 * fragment completes the continuation it was handed, so they run inside a coroutine with a
 * FragmentManager able to show dialogs. pickCalendarId and insertCalendarEvent both need
 * READ_CALENDAR and WRITE_CALENDAR granted and throw CalendarPermissionException otherwise. The
 * string that pickCalendarId returns is a calendar _ID, the same kind of value insertCalendarEvent
 * takes as calendarId. Parsing uses Locale.ENGLISH and the device's default time zone.
 */
package app.util

import androidx.core.content.ContextCompat
import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.fragment.app.FragmentManager
import app.util3.PageCache
import pl.edu.velvaro.mobilny.apputils.AsyncDatePickerFragment
import pl.edu.velvaro.mobilny.apputils.AsyncTimePickerFragment
import pl.edu.velvaro.mobilny.apputils.CalendarSelectionDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.coroutines.suspendCoroutine

/**
 * Inserts one event row and ignores the Uri the insert returns. startDate and endDate are epoch
 * milliseconds, and the event zone is fixed to Europe/Warsaw. A null context returns without doing
 * anything.
 */
fun insertCalendarEvent(
    calendarId: String,
    title: String,
    location: String,
    startDate: Long,
    endDate: Long,
    context: Activity?
) {
    if (context == null) return

    if (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_CALENDAR
        ) != PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CALENDAR
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        // Missing either permission throws here, before the content resolver is touched.
        throw CalendarPermissionException()
    }

    val cr = context.contentResolver
    val values = ContentValues().apply {
        put(CalendarContract.Events.DTSTART, startDate)
        put(CalendarContract.Events.DTEND, endDate)
        put(CalendarContract.Events.TITLE, title)
        put(CalendarContract.Events.DESCRIPTION, "")
        put(CalendarContract.Events.CALENDAR_ID, calendarId)
        put(CalendarContract.Events.EVENT_TIMEZONE, "Europe/Warsaw")
        put(CalendarContract.Events.EVENT_LOCATION, location)
        // Guests can neither invite others nor see the guest list.
        put(CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS, "0")
        put(CalendarContract.Events.GUESTS_CAN_SEE_GUESTS, "0")
    }
    cr.insert(CalendarContract.Events.CONTENT_URI, values)
}

/**
 * Suspends until AsyncDatePickerFragment resumes the continuation assigned to it with the chosen
 * day.
 */
suspend fun pickDate(manager: FragmentManager): Calendar {
    return suspendCoroutine { continuation ->
        AsyncDatePickerFragment().apply {
            this.continuation = continuation
        }.show(manager, "datePickerDialog")
    }
}

suspend fun pickDateTime(manager: FragmentManager): Calendar {
    val dateCalendar = pickDate(manager)
    // The time dialog is shown only after the date has been chosen, and it yields a pair that is
    // destructured as hour, then minute.
    val time = suspendCoroutine { continuation ->
        AsyncTimePickerFragment().apply {
            this.continuation = continuation
        }.show(manager, "timePickerDialog")
    }
    val (hour, minute) = time
    dateCalendar.set(Calendar.HOUR_OF_DAY, hour)
    dateCalendar.set(Calendar.MINUTE, minute)
    // Seconds are zeroed, so picking 14:30 gives 14:30:00. Milliseconds stay as the date picker
    // left them.
    dateCalendar.set(Calendar.SECOND, 0)
    return dateCalendar
}

/**
 * startDateTime is read through parseDateTime, and the result is compared by day-of-year and year.
 * For example, "2024-03-01 08:00:00" against any time on 1 March 2024 gives true.
 */
fun isSameDay(startDateTime: String?, period: Calendar?): Boolean {
    if (startDateTime == null) return false
    if (period == null) return false
    val startCalendar = parseDateTime(startDateTime)
    val sameDay = startCalendar[Calendar.DAY_OF_YEAR] == period[Calendar.DAY_OF_YEAR]
    val sameYear = startCalendar[Calendar.YEAR] == period[Calendar.YEAR]
    return sameDay && sameYear
}

fun isSameWeek(startCalendar: Calendar?, calendar: Calendar?): Boolean {
    if (startCalendar == null) return false
    if (calendar == null) return false
    // Clones are shifted so that the caller's calendars stay unchanged.
    val startCopy = startCalendar.clone() as Calendar
    val otherCopy = calendar.clone() as Calendar
    moveToWeekStart(startCopy)
    moveToWeekStart(otherCopy)
    // Both dates are moved back to their Monday and those Mondays are compared. Sunday 7 Jan 2024
    // and Monday 1 Jan 2024 both become 1 Jan 2024, which gives true.
    val sameWeek = startCopy[Calendar.DAY_OF_YEAR] == otherCopy[Calendar.DAY_OF_YEAR]
    val sameYear = startCopy[Calendar.YEAR] == otherCopy[Calendar.YEAR]
    return sameWeek && sameYear
}

fun formatTimeRange(start: String?, end: String?): String? {
    if (start == null || end == null) return null
    if (!matchesFormat("yyyy-MM-dd HH:mm:ss", start)) return null
    if (!matchesFormat("yyyy-MM-dd HH:mm:ss", end)) return null
    // Characters 11 to 15 hold HH:mm, so "2024-03-01 08:15:00" and "2024-03-01 09:45:00" give
    // "08:15 - 09:45".
    return start.substring(11, 16) + " - " + end.substring(11, 16)
}

fun formatDate(time: Date, dateFormat: String = "yyyy-MM-dd"): String {
    return SimpleDateFormat(dateFormat, Locale.ENGLISH).format(time)
}

/** formatDate called on the date, e.g. "2024-03-01" */
@JvmName("formatDateOf")
fun Date.formatDate(dateFormat: String = "yyyy-MM-dd"): String = formatDate(this, dateFormat)

/**
 * Maps Monday..Sunday to 0..6. Any other value falls back to 0.
 */
fun toWeekdayIndex(calendar: Calendar): Int {
    return when (calendar[Calendar.DAY_OF_WEEK]) {
        Calendar.MONDAY -> 0
        Calendar.TUESDAY -> 1
        Calendar.WEDNESDAY -> 2
        Calendar.THURSDAY -> 3
        Calendar.FRIDAY -> 4
        Calendar.SATURDAY -> 5
        Calendar.SUNDAY -> 6
        else -> 0
    }
}

fun startOfWeek(date: Date?): Date? {
    if (date == null) return null
    val calendar: Calendar = Calendar.getInstance()
    calendar.setTime(date)
    calendar.setFirstDayOfWeek(Calendar.MONDAY)
    // Steps back one day at a time, at most six times, and keeps the time of day.
    while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
        calendar.add(Calendar.DAY_OF_MONTH, -1)
    }
    return calendar.getTime()
}

/**
 * Returns true when the parsed time is earlier than the current instant. Null or unparsable text
 * returns default.
 */
fun isBeforeNow(s: String?, default: Boolean = false): Boolean {
    if (s != null) {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val now = Calendar.getInstance()
        try {
            val date = sdf.parse(s)!!
            return date.before(now.time)
        } catch (e: ParseException) {
            return default
        }
    }
    return default
}

/**
 * The receiver is an epoch-millisecond stamp. It counts as expired only when strictly more than
 * interval ms have passed, so a stamp 1000 ms old with interval 1000 gives false.
 */
fun Long.isExpired(interval: Long): Boolean {
    val now = Date()
    val storedDate = Date(this)
    val diff = now.time - storedDate.time
    return diff > interval
}

fun parseDateTime(date: String?): Calendar {
    // Null or unparsable text becomes 0 ms, the epoch.
    val timeInMillis = parseMillis(date, 0)
    val calendar: Calendar = Calendar.getInstance()
    calendar.timeInMillis = timeInMillis
    return calendar
}

fun parseMillis(text: String?, fallback: Long = 0): Long {
    val dtFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    if (text == null) return fallback
    // runCatching turns any error thrown while parsing into fallback, not just ParseException.
    return runCatching { dtFormat.parse(text)?.time ?: fallback }.getOrDefault(fallback)
}

/**
 * Prefers visible primary calendars and falls back to all visible ones when none is primary. A
 * cached or user-picked _ID is returned when there is more than one candidate.
 */
suspend fun pickCalendarId(activity: Activity?, manager: FragmentManager?): String? {
    val calendarIdKey = PageCache.CacheKey.DEFAULT_CALENDAR
    if (activity == null) return null
    if (manager == null) return null

    if (ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.WRITE_CALENDAR
        ) != PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.READ_CALENDAR
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        throw CalendarPermissionException()
    }

    val cr = activity.contentResolver
    val projection = arrayOf<String>(
        CalendarContract.Calendars._ID,                     // 0
        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME          // 1
    )

    var cursor = cr.query(
        CalendarContract.Calendars.CONTENT_URI,
        projection,
        "${CalendarContract.Calendars.VISIBLE} = 1 AND ${CalendarContract.Calendars.IS_PRIMARY}=1",
        null,
        "${CalendarContract.Calendars._ID} ASC"
    )
    // The first query found no primary calendar, so the query is rerun with the primary filter
    // dropped.
    if (null == cursor || cursor.count <= 0) {
        cursor?.close()
        cursor = cr.query(
            CalendarContract.Calendars.CONTENT_URI,
            projection,
            "${CalendarContract.Calendars.VISIBLE} = 1",
            null,
            "${CalendarContract.Calendars._ID} ASC"
        )
    }

    val calendarIds = mutableListOf<String>()
    val calendarNames = mutableListOf<String>()
    if (cursor == null) return null
    while (cursor.moveToNext()) {
        val _id = cursor.getString(cursor.getColumnIndex(projection[0]))
        val calName = cursor.getString(cursor.getColumnIndex(projection[1]))
        // A row without an id or a name is skipped, which keeps both lists index-aligned for the
        // dialog.
        if (!_id.isNullOrBlank() && !calName.isNullOrBlank()) {
            calendarIds.add(_id)
            calendarNames.add(calName)
        }
    }
    cursor.close()

    if (calendarIds.isEmpty()) throw NoCalendarException()

    // A single candidate is returned directly, without reading or writing the cache.
    if (calendarIds.size == 1) return calendarIds.first()

    var calendarId = PageCache.readByKey<String?>(calendarIdKey)
    // A cached id that is no longer among the candidates is dropped, so the dialog appears again.
    if (calendarId != null && !calendarIds.contains(calendarId)) calendarId = null

    if (null == calendarId) {
        // The dialog gets names and ids at matching indexes and resumes with the chosen id.
        calendarId = suspendCoroutine { continuation ->
            val dialog = CalendarSelectionDialog(
                continuation,
                calendarNames.toTypedArray(),
                calendarIds.toTypedArray()
            )
            dialog.show(manager, "askUserToPickCalendar")
        }
    }

    // Remembered so that later calls skip the dialog while that calendar stays a candidate.
    if (null != calendarId) PageCache.writeByKey(calendarIdKey, calendarId)

    return calendarId
}

fun moveToWeekStart(calendar: Calendar) {
    calendar.firstDayOfWeek = Calendar.MONDAY
    // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Wednesday (4) gives 2 days back, and Sunday
    // gives -1+7=6.
    val daysToSubtract = (calendar[Calendar.DAY_OF_WEEK] - Calendar.MONDAY)
        .let { if (it < 0) it + 7 else it }
    calendar.add(Calendar.DAY_OF_MONTH, -daysToSubtract)
}

/**
 * Tries each pattern in order with strict parsing and returns the first that succeeds, or null
 * when none does. "2024-02-30 10:00:00" fails rather than rolling over into March.
 */
internal fun String.parseWithFormats(tryFormats: List<String> = listOf("yyyy-MM-dd HH:mm:ss")): Calendar? {
    for (format in tryFormats) {
        try {
            val sdf = SimpleDateFormat(format, Locale.ENGLISH).apply {
                isLenient = false
            }
            val date = Calendar.getInstance().apply {
                time = sdf.parse(this@parseWithFormats)!!
            }
            return date
        } catch (e: ParseException) {
            continue
        }
    }
    return null
}

internal fun matchesFormat(format: String?, text: String?): Boolean {
    try {
        val sdf = SimpleDateFormat(format, Locale.ENGLISH).apply {
            isLenient = false
        }
        sdf.parse(text)
        val date = sdf.parse(text)
        val reflection = sdf.format(date!!)
        // Formatting the parsed date back and comparing it demands an exact textual match, so
        // "2024-3-1 8:00:00" reformats to "2024-03-01 08:00:00" and gives false.
        return text == reflection
    } catch (e: ParseException) {
        return false
    }
}
