package app.extensions

import app.attendance.VisibilityProperty4
import app.format.getLocalizedString
import pl.edu.velvaro.mobilny.entities.LangDict
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

/**
 * A property that reads and writes the property [provider] gives; the provider is asked on every
 * access, so it may look its view up anew each time.
 */
fun <T> bindableProvider(provider: () -> KMutableProperty0<T>): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = provider().get()

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = provider().set(value)
    }

/** The same for a view's visibility wrapper. */
@JvmName("bindableVisibility")
fun bindableProvider(provider: () -> VisibilityProperty4): ReadWriteProperty<Any?, Boolean> =
    object : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = provider().isVisible

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            provider().isVisible = value
        }
    }

/** The dictionary's text in the app's language, "" when there is none. */
fun LangDict?.formatLangDict(): String = getLocalizedString(this)
