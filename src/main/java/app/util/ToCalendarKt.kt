package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A server date-time ("yyyy-MM-dd HH:mm:ss") as a Calendar; null when it cannot be read. */
fun String?.toCalendar(): Calendar? {
    if (this == null) return null
    val date = try {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(this)
    } catch (e: ParseException) {
        null
    } ?: return null
    return Calendar.getInstance().apply { time = date }
}
