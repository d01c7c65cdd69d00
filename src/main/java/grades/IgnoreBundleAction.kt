/*
 * A Bundle callback that ignores its argument and does nothing.
 */
package grades

import android.os.Bundle

object IgnoreBundleAction : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) = Unit
}
