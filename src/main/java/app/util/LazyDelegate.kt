package app.util

import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

/** A property delegated to the property that [initializer] returns, resolved on first use */
fun <T> lazyMutable(initializer: () -> KMutableProperty0<T>) = LazyDelegate(initializer)

/**
 * Delegate; the target property is resolved on first use.
 */
class LazyDelegate<T>(initializer: () -> KMutableProperty0<T>) {
    private val lazyValue = lazy(initializer)

    operator fun getValue(receiver: Any?, property: KProperty<*>): T = lazyValue.value.get()

    operator fun setValue(receiver: Any?, property: KProperty<*>, value: T) {
        lazyValue.value.set(value)
    }
}
