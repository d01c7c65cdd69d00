package app.base

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import android.os.Bundle

/** Viewmodel factory to allow passing arguments as bundle */
class BundleViewModelFactory(private val arguments: Bundle) : ViewModelProvider.Factory {
    /**
     * The model class needs a public constructor taking a single Bundle, or getConstructor throws
     * NoSuchMethodException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Bundle::class.java).newInstance(arguments)
}
