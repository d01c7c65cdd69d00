package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * app.util.formatDate called on the date, e.g. "2024-03-01"; Locale.ENGLISH keeps the digits ASCII.
 */
fun Date.formatDate(dateFormat: String = "yyyy-MM-dd"): String =
    SimpleDateFormat(dateFormat, Locale.ENGLISH).format(this)
