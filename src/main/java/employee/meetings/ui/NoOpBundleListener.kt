/*
 * Function that ignores any Bundle passed in; share the single instance.
 */
package employee.meetings.ui

import android.os.Bundle

class NoOpBundleListener : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {}

    companion object {
        val instance = NoOpBundleListener()
    }
}
