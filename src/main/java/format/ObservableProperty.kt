package format

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property with no initial value that passes every value written to it to [onChange]; reading
 * it before the first write throws.
 */
fun <T> observableProperty(onChange: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        private var value: Any? = UNSET

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            check(value !== UNSET) { "${property.name} was never set" }.let { value as T }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onChange(value)
        }
    }

private val UNSET = Any()
