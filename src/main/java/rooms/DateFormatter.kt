package rooms

import app.util.formatDate
import java.util.Calendar

object DateFormatter {
    // expression names the checked value in the null-check message
    @JvmStatic
    fun formatTime(calendar: Calendar, expression: String, defaultFormat: String): String {
        // Fails with a NullPointerException naming expression rather than formatting a null time.
        val time = calendar.time ?: throw NullPointerException("$expression must not be null")
        return formatDate(time, defaultFormat)
    }
}
