/*
 * Logging helpers that write each line to Logcat and also as a Crashlytics breadcrumb. A
 * bug-report flow toggles an extra-logging preference and restarts the app from the splash screen.
 */
package app.util

import android.content.Intent
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.cache.UserModel
import pl.edu.velvaro.mobilny.SplashActivity
import pl.lodz.uni.musos.R
import ui.ActionBarHost

fun log(priority: Int, tag: String, message: String) {
    // Only DEBUG, ERROR and WARN get their own letter. Every other priority is tagged D in the
    // breadcrumb, while Logcat still receives the real priority.
    val level = when (priority) {
        Log.DEBUG -> {
            "D"
        }
        Log.ERROR -> {
            "E"
        }
        Log.WARN -> {
            "W"
        }
        else -> {
            "D"
        }
    }
    // Also record the line as a Crashlytics breadcrumb; failures there are ignored
    runCatching {
        FirebaseCrashlytics.getInstance().log("$level/$tag: $message")
    }
    Log.println(priority, tag, message)
}

/**
 * Disabled by default, so callers must pass enabled = true for anything to be logged.
 */
fun logIf(tag: String, message: String, enabled: Boolean = false) {
    if (enabled) {
        log(Log.DEBUG, tag, message)
    }
}

fun logError(message: String?) {
    // A null or empty message falls back to a fixed text under a fixed tag.
    log(Log.ERROR, "Mobile USOS", if (message.isNullOrEmpty()) "Wystąpił problem z API" else message)
}

fun ActionBarHost.sendBugReport(gender: UserModel.Gender?) {
    val useExtraLogging = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("extra_logging_enabled", false)
    if (useExtraLogging) {
        // When extra logging is already on, it is turned off with a synchronous commit, so the
        // write is stored before DateDialogException is thrown.
        PreferenceManager.getDefaultSharedPreferences(this).edit(commit = true) {
            putBoolean("extra_logging_enabled", false)
        }
        throw DateDialogException()
    } else {
        // Otherwise, once started, it asks the user to confirm a message chosen by gender. On
        // confirmation it enables extra logging, starts SplashActivity in a new task and finishes
        // this screen.
        lifecycleScope.launchWhenStarted {
            val message = getString(
                R.string.start_bug_watch_message,
                getString(
                    gender?.let {
                        when (it) {
                            UserModel.Gender.MALE -> R.string.start_bug_watch_gender_male
                            UserModel.Gender.FEMALE -> R.string.start_bug_watch_gender_female
                        }
                    } ?: R.string.start_bug_watch_gender_unknown
                )
            )
            val bugWatchAlreadyEnabled = askUserToConfirm(supportFragmentManager, message)
            if (bugWatchAlreadyEnabled) {
                PreferenceManager.getDefaultSharedPreferences(this@sendBugReport).edit {
                    putBoolean("extra_logging_enabled", true)
                }

                val intent = Intent(this@sendBugReport, SplashActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
                finish()
            }
        }
    }
}
