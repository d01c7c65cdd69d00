package app.belnevik.model

import android.os.Bundle

/**
 * Akcja kliknięcia, która nic nie robi
 */
object NoOpBundleAction : (Bundle) -> Unit {
    /**
     * Ignores the bundle, so clicks bound to this action have no effect.
     */
    override fun invoke(bundle: Bundle) =
            Unit
}
