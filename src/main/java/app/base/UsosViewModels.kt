/*
 * Fragment helpers that fetch view models from the activity's store through the same keyed
 * factory, either at once or on first use.
 */
package app.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import p.BundleBuilder
import pl.edu.velvaro.mobilny.base.UsosViewModel

/**
 * Uses the activity store, so fragments of one activity asking with equal class and arguments
 * share one instance.
 */
public fun <M: UsosModel, T: UsosViewModel<M>> Fragment.usosViewModel(
    kClass: KClass<T>,
    arguments: Bundle = BundleBuilder.totalBundle()
): T =
    ViewModelProvider(
        this.requireActivity().viewModelStore,
        UsosViewModelFactory(arguments)
      )[UsosViewModelLazy.getViewModelKey(kClass, arguments), kClass.java]

public fun <VM : ViewModel> Fragment.usosViewModelLazy(
    vmClass: KClass<VM>,
    argumentsSource: () -> Bundle
): Lazy<VM> {
    // The store lambda defers requireActivity until first read, when the fragment must already be
    // attached.
    return UsosViewModelLazy(vmClass, { requireActivity().viewModelStore }, argumentsSource, ::UsosViewModelFactory)
}
