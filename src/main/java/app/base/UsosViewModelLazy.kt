/*
 * Resolves a view model lazily from a store and factory built on first read, and caches it. The
 * store key combines the class and the arguments, so different argument sets get separate
 * instances in one store.
 */
package app.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

public class UsosViewModelLazy<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val argumentsSource: () -> Bundle,
    private val factoryProducer: (Bundle) -> UsosViewModelFactory
): Lazy<VM> {
    /**
     * Set on the first read of value; later reads return it without calling any producer.
     */
    private var cached: VM? = null

    override val value: VM
        get() {
            var vm = cached
            if (vm == null) {
                // Arguments are read first because both the factory and the key are built from
                // them.
                val arguments = argumentsSource()
                val factory = factoryProducer(arguments)
                val store = storeProducer()
                val key = getViewModelKey(viewModelClass, arguments)
                vm = ViewModelProvider(store, factory).get(key, viewModelClass.java).also {
                    cached = it
                }
            }
            return vm
        }

    override fun isInitialized() = cached != null

    public companion object {
        // Store key built from the class name and the sorted argument values
        @JvmStatic
        public fun getViewModelKey(kClass: KClass<*>, arguments: Bundle): String {
            // Sorting keys makes the key independent of bundle order. A null value maps to an
            // empty string, so {id=5} gives "UsosModel:<class>:(id, 5)".
            val nestedJoin = arguments.keySet().sorted().map {
                Pair(it, arguments[it]?.toString() ?: "")
            }.joinToString()
            return "UsosModel:${kClass.qualifiedName!!}:$nestedJoin"
        }
    }
}
