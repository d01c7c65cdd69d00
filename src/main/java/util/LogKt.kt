package util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Logs to logcat and records the line as a Crashlytics breadcrumb ("E/tag: message"); the same as
 * app.util.log, under the package its callers import.
 */
fun log(priority: Int, tag: String, message: String) {
    val level = when (priority) {
        Log.ERROR -> "E"
        Log.WARN -> "W"
        else -> "D"
    }
    runCatching { FirebaseCrashlytics.getInstance().log("$level/$tag: $message") }
    Log.println(priority, tag, message)
}

/**
 * Logs nothing unless enabled is passed as true.
 */
fun logIf(tag: String, message: String, enabled: Boolean = false) {
    if (enabled) {
        log(Log.DEBUG, tag, message)
    }
}
