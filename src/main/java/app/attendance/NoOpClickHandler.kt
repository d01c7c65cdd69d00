/*
 * Bundle click callback that does nothing, usable as a placeholder listener.
 */
package app.attendance

import android.os.Bundle

internal object NoOpClickHandler : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // no-op
    }
}
