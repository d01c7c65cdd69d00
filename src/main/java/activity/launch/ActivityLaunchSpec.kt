/*
 * Declares the activity class and extras spec that a launch needs.
 */
package activity.launch

import app.tests.bundle.BundleSpec

interface ActivityLaunchSpec<T, ExtrasSpec : BundleSpec> {
    val activityClass: Class<T>
    val extrasSpec: ExtrasSpec
}
