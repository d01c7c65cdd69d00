/*
 * Helpers that hand work to other apps through intents: checking for and launching installed
 * packages, opening links, a browser tab, the calendar, mail, maps, the dialer and the app store.
 * Most take a nullable Context and do nothing when it is null, and several swallow launch failures
 * with runCatching, so callers get no error signal. Only launchApp and openInSafeBrowser report
 * success as a Boolean. addCalendarEvent and openInSafeBrowser show a message dialog when no app
 * can handle the request.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import pl.lodz.uni.musos.R

/**
 * True if any installed application's package name equals targetPackage exactly. The flag 0 asks
 * for no extra metadata.
 */
@SuppressLint("QueryPermissionsNeeded")
fun isPackageInstalled(context: Context, targetPackage: String): Boolean = context
    .packageManager
    .getInstalledApplications(0)
    .any { it.packageName == targetPackage }

/**
 * A null launch intent means the package has no launcher entry and falls through to run, giving
 * false. Otherwise the return inside apply leaves with true before run is reached. Failures from
 * startActivity are not caught.
 */
fun launchApp(context: Context, targetPackage: String): Boolean =
    context
        .packageManager
        .getLaunchIntentForPackage(targetPackage)
        ?.apply {
            // NEW_TASK lets the launch work from a non-Activity context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
            return true
        }.run { false }

fun openUrl(page: String, context: Context?) {
    context ?: return

    val uri = Uri.parse(page)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    runCatching {
        context.startActivity(intent)
    }
}

fun addCalendarEvent(title: String, location: String, beginTime: Long, endTime: Long, context: Context?) {
    context ?: return

    val intent = Intent(Intent.ACTION_INSERT).apply {
        type = "vnd.android.cursor.item/event"
        putExtra(CalendarContract.Events.TITLE, title)
        putExtra(CalendarContract.Events.EVENT_LOCATION, location)
        // Times are attached only when both are positive. For example, begin 1000 and end 0 sends
        // neither, leaving the calendar app to pick times.
        if (beginTime > 0 && endTime > 0) {
            putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
            putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
        }
    }
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Only a missing calendar activity is caught and shown as a message. Other exceptions
        // still propagate.
        context.showMessageDialogWithDefaults(context.getString(R.string.calendar_activity_not_found))
    }
}

/**
 * Opens url in a Custom Tab pinned to one browser from a fixed list. It returns true on launch.
 * When no listed browser is installed, or the launch throws ActivityNotFoundException, it shows a
 * dialog and returns false.
 */
fun Activity.openInSafeBrowser(url: String, flags: List<Int> = emptyList(), useStartActivityForResult: Boolean = false): Boolean {
    val browsersVerification = listOf(
        "com.brave.browser",
        "com.duckduckgo.mobile.android",
        "com.opera.browser",
        "com.opera.touch",
        "org.mozilla.firefox",
        "org.mozilla.fenix",
        "com.android.chrome",
        "com.chrome.beta",
        "com.vivaldi.browser"
    )

    // Package of the browser that handles plain https links by default
    val defaultBrowserPackage = packageManager.resolveActivity(
        Intent(Intent.ACTION_VIEW, "https://campus.example".toUri()),
        PackageManager.MATCH_DEFAULT_ONLY
    )?.activityInfo?.packageName

    // Prefer the default browser if it is a known one, otherwise any installed known browser
    val chosenBrowserPackage = if (defaultBrowserPackage != null && defaultBrowserPackage in browsersVerification) {
        defaultBrowserPackage
    } else {
        // intersect keeps the list's order, so the first listed browser that is installed wins.
        // For example, with Firefox and Chrome both installed, org.mozilla.firefox is chosen.
        browsersVerification.intersect(packageManager.getInstalledApplications(0).map { it.packageName }).firstOrNull()
    }

    return chosenBrowserPackage?.let {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build().apply {
                // Setting the package makes the tab open in the chosen browser rather than through
                // a chooser.
                intent.setPackage(it)
            }.intent.apply {
                // NO_HISTORY drops the tab from the back stack once the user leaves it. Caller
                // flags are added on top.
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                flags.forEach { f ->
                    addFlags(f)
                }
                data = url.toUri()
            }
            val uri = url.toUri()
            customTabsIntent.data = uri
            if (useStartActivityForResult) {
                // The caller's onActivityResult receives request code 1300.
                startActivityForResult(customTabsIntent, 1300)
            } else {
                ContextCompat.startActivity(this, customTabsIntent, null)
            }
            true
        } catch (e: ActivityNotFoundException) {
            // Null joins the no-browser path below, which shows the dialog and returns false.
            null
        }
    } ?: run {
        showMessageDialogWithDefaults(getString(R.string.no_safe_browser_found).trimIndent())
        false
    }
}

fun sendEmail(email: String, context: Context?) {
    context ?: return

    val intent = Intent(Intent.ACTION_SENDTO).apply {
        // The mailto scheme limits ACTION_SENDTO to mail apps.
        data = "mailto:$email".toUri()
        putExtra(Intent.EXTRA_EMAIL, email)
    }
    runCatching {
        context.startActivity(intent)
    }
}

fun openMapLocation(latitude: Float, longitude: Float, title: String, context: Context?) {
    // Parentheses are stripped because the geo query wraps the label in them. For example, "Hall
    // (A)" becomes the label "Hall A".
    val uri = "geo:$latitude,$longitude?q=$latitude,$longitude(${
        title
            .replace("(", "")
            .replace(")", "")
    })"
        .toUri()
    val mapIntent = Intent(Intent.ACTION_VIEW, uri)
    // Pinned to the Google Maps package, so without it the launch fails and the failure is
    // swallowed.
    mapIntent.`package` = "com.google.android.apps.maps"
    runCatching {
        context?.startActivity(mapIntent)
    }
}

fun openMapAddress(address: String, context: Context?) {
    // Coordinates 0,0 with a q parameter make the maps app search the encoded address instead of
    // showing a point.
    val uri = "geo:0,0?q=${Uri.encode(address)}".toUri()
    val mapIntent = Intent(Intent.ACTION_VIEW, uri)
    mapIntent.`package` = "com.google.android.apps.maps"
    runCatching {
        context?.startActivity(mapIntent)
    }
}

/**
 * Tries the market scheme first. Any exception, such as having no store app, falls back to the web
 * store page through openUrl.
 */
fun openAppStore(context: Context, targetPackage: String) =
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse("market://details?id=$targetPackage")
        context.startActivity(intent)
    } catch (e: Exception) {
        openUrl("https://play.google.com/store/apps/details?id=$targetPackage", context)
    }

fun dialPhone(phoneNumber: String, context: Context?) {
    context ?: return

    val intent = Intent(Intent.ACTION_DIAL).apply {
        // Every character except digits and the plus is dropped, so "+1 (555) 010-0000" dials
        // "+15550100000".
        data = Uri.parse("tel:${phoneNumber.replace(Regex("[^0-9+]"), "")}")
    }
    runCatching {
        context.startActivity(intent)
    }
}
