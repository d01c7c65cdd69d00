/*
 * Pairs the splitties PermissionRequestFallbackActivity with the ActivityLauncher contract, taking
 * the BundleSpec from the caller.
 */
package app.permissions.fallback

import activity.launch.ActivityLauncher
import app.tests.bundle.BundleSpec
import splitties.permissions.internal.PermissionRequestFallbackActivity

class PermissionFallbackProvider(
    override val extrasSpec: BundleSpec
) : ActivityLauncher {

    /**
     * Always the same class, whatever extrasSpec holds.
     */
    override val activityClass: Class<PermissionRequestFallbackActivity>
        get() = PermissionRequestFallbackActivity::class.java
}
