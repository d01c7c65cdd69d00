package app.util

import java.util.Calendar

// Checks of the university API's "yyyy-MM-dd HH:mm:ss" date-times, in the forms the meetings
// filters and screens call them. Text that does not parse is neither future nor past.

private const val API_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss"

/** True when the text is a date-time in the API's format. */
fun isValidDatetime(text: String?): Boolean = text != null && matchesFormat(API_DATETIME_FORMAT, text)

/**
 * True when the text is a date-time that has not passed yet: the meeting screens keep such dates
 * as upcoming, ascending, and list the rest after them, newest first.
 */
fun String?.isValidDateTime(): Boolean = isFutureDatetime()

/** True when the text parses and lies before now. */
fun isPastDatetime(text: String?): Boolean = isValidDatetime(text) && isBeforeNow(text)

fun isDatetimeExpired(text: String?): Boolean = isPastDatetime(text)

fun String?.isExpiredDatetime(): Boolean = isPastDatetime(this)

/** True when the text parses and lies after now. */
fun String?.isFutureDatetime(): Boolean = isValidDatetime(this) && !isBeforeNow(this)

fun String?.isUpcomingDate(): Boolean = isFutureDatetime()

/** True when the text parses and lies before the start of today. */
fun isBeforeToday(text: String?): Boolean {
    val date = text?.parseWithFormats() ?: return false
    val today = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    return date.before(today)
}
