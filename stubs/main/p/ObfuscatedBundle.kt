// The shrunk name of androidx.core's bundleOf: a_2.a(pairs) = bundleOf(pairs).
package p

import android.os.Bundle
import androidx.core.os.bundleOf

object a_2 {
    /** bundleOf(pairs) */
    @JvmStatic
    fun a(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
