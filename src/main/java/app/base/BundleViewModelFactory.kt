package app.base

import android.os.Bundle
import y0.p_2
import y0.q_2

/** Viewmodel factory to allow passing arguments as bundle */
class BundleViewModelFactory(private val arguments: Bundle) : q_2 {
    /**
     * The model class needs a public constructor taking a single Bundle, or getConstructor throws
     * NoSuchMethodException.
     */
    override fun <T : p_2> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Bundle::class.java).newInstance(arguments)
}
