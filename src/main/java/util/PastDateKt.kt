package util

import time.Clock
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Whether a server date-time ("yyyy-MM-dd HH:mm:ss") lies before now; a missing or unreadable date
 * is not past.
 */
fun isPastDate(dateTime: String?): Boolean {
    if (dateTime == null) return false
    val parsed = try {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateTime)
    } catch (e: ParseException) {
        null
    } ?: return false
    return parsed.time < Clock.now()
}
