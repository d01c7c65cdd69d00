/*
 * Function that ignores any Bundle passed in; share the single instance.
 */
package employee.meetings.ui

import android.os.Bundle

class NoOpBundleCallback : (Bundle) -> Unit {
    override fun invoke(b: Bundle) {}

    companion object {
        val instance = NoOpBundleCallback()
    }
}
