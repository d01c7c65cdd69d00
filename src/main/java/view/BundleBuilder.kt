package view

import android.os.Bundle

/** Builds argument bundles from key-value pairs, under the names its callers use */
object BundleBuilder {
    fun build(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = build(*pairs)

    /** A bundle of all the given pairs (none: an empty bundle) */
    fun totalBundle(vararg pairs: Pair<String, Any?>): Bundle = build(*pairs)
}
