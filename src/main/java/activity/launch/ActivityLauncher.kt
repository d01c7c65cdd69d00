/*
 * Narrows ActivityLaunchSpec so that the launched class must be an Activity.
 */
package activity.launch

import android.app.Activity
import app.tests.bundle.BundleSpec

interface ActivityLauncher<T : Activity, ExtrasSpec : BundleSpec> : ActivityLaunchSpec<T, ExtrasSpec>
