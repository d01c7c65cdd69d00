package app.util

import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

/**
 * Write-only delegate; the target property is resolved on the first assignment.
 */
class LazyDelegate<T>(initializer: () -> KMutableProperty0<T>) {
    private val lazyValue = lazy(initializer)

    operator fun setValue(receiver: Any?, property: KProperty<*>, value: T) {
        lazyValue.value.set(value)
    }
}
