/*
 * Checks and requests one runtime permission at a time. Below Android M, and whenever the
 * permission is already held, both functions report it as granted without asking. Otherwise
 * requestPermission hands the permission to a dialog fragment, shows it and returns the fragment's
 * v1 result.
 */
package permissions

import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import appcontext.AppContextHolder
import splitties.lifecycle.coroutines.awaitState
import splitties.permissions.internal.PermissionRequestDialogFragment

fun isGranted(permission: String): Boolean {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || AppContextHolder.getContext()
        .checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

suspend fun requestPermission(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    permission: String,
): PermissionResult {

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return PermissionResult.Granted
    if (AppContextHolder.getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
        return PermissionResult.Granted
    }
    val f = PermissionRequestDialogFragment()
    f.x0 = arrayOf(permission)
    // Showing a fragment after its manager has saved state throws IllegalStateException, so wait
    // for RESUMED first.
    if (fragmentManager.isStateSaved) {
        lifecycle.awaitState(Lifecycle.State.RESUMED)
    }
    f.show(fragmentManager, null)
    return f.v1()
}
