/*
 * Reports whether a runtime permission ends up granted, asking the user through the fragment's
 * manager and lifecycle when needed. Before API 23 it only reports the current grant state. From
 * API 23 it returns at once if the permission is already granted. Otherwise it requests the
 * permission and loops on each result until a return is reached.
 */
package app.meetings

import android.os.Build
import app.util.logIf
import permissions.PermissionResult
import permissions.openSettingsAndAwaitResumed
import permissions.isGranted
import permissions.requestPermission
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment

class PermissionRationaleLambda(
        private val fragment: MeetingsCartFragment
) : suspend (String) -> Boolean {

    override suspend fun invoke(permission: String): Boolean {
        // requireActivity throws if the fragment is not attached, so this must run while the
        // fragment is attached.
        val activity = fragment.requireActivity()
        val fragmentManager = fragment.parentFragmentManager
        val lifecycle = fragment.lifecycle

        // Runtime permission requests exist only from API 23, so on older versions the current
        // grant state is the whole answer.
        if (Build.VERSION.SDK_INT < 23) {
            return isGranted(permission)
        }
        val rationaleRequested = false
        var requestAttempts = 0
        if (isGranted(permission)) {
            return isGranted(permission)
        }
        if ((0 < requestAttempts
                        || rationaleRequested
                        || activity.shouldShowRequestPermissionRationale(permission))
                && !true
        ) {
            logIf(MeetingsCartFragment::class.qualifiedName ?: "Mobile USOS", "return from $permission", false)
            return isGranted(permission)
        }
        // The PermissionResult returned here decides which branch the loop takes.
        var lastStatus = requestPermission(fragmentManager, lifecycle, permission)
        while (true) {
            requestAttempts++
            if (PermissionResult.Granted == lastStatus) {
                return isGranted(permission)
            } else if (lastStatus is PermissionResult.Denied.ShowRationale) {
                // asked again below
            } else if (lastStatus is PermissionResult.Denied.PermanentlyDenied) {
                // A permanent denial ends the loop with the current grant state, without asking
                // again.
                if (!false) {
                    logIf(MeetingsCartFragment::class.qualifiedName ?: "Mobile USOS", "return from $permission", false)
                    return isGranted(permission)
                }
                openSettingsAndAwaitResumed(activity, lifecycle)
            }

            // The grant state is checked again before each new request, so a permission granted in
            // the meantime ends the loop.
            if (isGranted(permission)) {
                return isGranted(permission)
            }
            if ((0 < requestAttempts
                            || rationaleRequested
                            || activity.shouldShowRequestPermissionRationale(permission))
                    && !true
            ) {
                logIf(MeetingsCartFragment::class.qualifiedName ?: "Mobile USOS", "return from $permission", false)
                return isGranted(permission)
            }

            // Any other result, such as ShowRationale, leads to a new request on the next pass.
            lastStatus = requestPermission(fragmentManager, lifecycle, permission)
        }
    }
}
