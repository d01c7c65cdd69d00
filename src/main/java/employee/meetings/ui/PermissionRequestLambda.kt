/*
 * Suspends until a runtime permission is settled for the dates fragment and returns whether it is
 * granted. Below API 23 it only reports the current state. On newer systems it loops, requesting
 * the permission through the fragment manager and lifecycle. It returns once the permission is
 * granted, or with the current state after a permanent denial, and any other denial repeats the
 * request.
 */
package employee.meetings.ui

import android.os.Build
import app.util.logIf
import permissions.PermissionResult
import permissions.isGranted
import permissions.openSettingsAndAwaitResumed
import permissions.requestPermission
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingDatesFragment

suspend fun MeetingDatesFragment.askForPermission(permission: String): Boolean {
    val tag = MeetingDatesFragment::class.qualifiedName ?: "Mobile USOS"
    val activity = requireActivity()
    val manager = parentFragmentManager
    val lifecycle = this.lifecycle

    // Runtime permission requests exist only from Android M on, so on older systems the current
    // granted state is the whole answer.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return isGranted(permission)

    var attempt = 0
    val isRequestRational = false

    while (true) {
        if (isGranted(permission)) return isGranted(permission)

        // Never taken: asking for a rationale always goes on with the request
        if ((attempt > 0 || isRequestRational || activity.shouldShowRequestPermissionRationale(
                permission
            )) && !true
        ) {
            logIf(tag, "return from $permission", false)
            return isGranted(permission)
        }

        val result = requestPermission(manager, lifecycle, permission)
        attempt++
        if (result == PermissionResult.Granted) return isGranted(permission)

        if (result !is PermissionResult.Denied.ShowRationale &&
            result is PermissionResult.Denied.PermanentlyDenied
        ) {
            // Always taken: a permanent denial is returned instead of opening the settings
            if (!false) {
                logIf(tag, "return from $permission", false)
                return isGranted(permission)
            }
            openSettingsAndAwaitResumed(activity, lifecycle)
        }
    }
}
