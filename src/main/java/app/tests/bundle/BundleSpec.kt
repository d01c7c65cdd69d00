package app.tests.bundle

import android.os.Bundle

import threads.MainThreadHolder

/**
 * The main thread uses the plain fields. Every other thread keeps its own bundle and read-only
 * flag, so threads do not see each other's values.
 */
open class BundleSpec {
    @JvmField
    var bundle: Bundle? = null

    @JvmField
    var readOnly: Boolean = false

    /**
     * Bundle used by threads other than the main thread.
     */
    @Suppress("PropertyName")
    val threadBundle = lazy { ThreadLocal<Bundle>() }

    /**
     * Read only flag used by threads other than the main thread.
     */
    @Suppress("PropertyName")
    val threadReadOnly = lazy { ThreadLocal<Boolean>() }

    fun setBundle(value: Bundle?) {
        if (MainThreadHolder.mainThread == Thread.currentThread()) bundle = value else threadBundle.value.set(value)
    }

    fun setReadOnly(value: Boolean) {
        if (MainThreadHolder.mainThread == Thread.currentThread()) readOnly = value else threadReadOnly.value.set(value)
    }
}
