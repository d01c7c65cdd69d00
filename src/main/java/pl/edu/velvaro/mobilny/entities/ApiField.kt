/*
 * Wraps one field received from an API, telling apart a field that was absent (no-argument
 * constructor, hasValue false) from one that was present with a possibly null value. get returns
 * the value or throws NoValueException when absent. getValue lets a property delegate to it and
 * passes on the property name. Equality, hashing and toString all keep absent and present-null
 * distinct.
 */
package pl.edu.velvaro.mobilny.entities

import android.util.Log
import app.util.log
import java.io.Serializable
import kotlin.reflect.KProperty

@Suppress("EqualsOrHashCode", "EqualsWithHashCodeExist")
class ApiField<out T> : Serializable {
    constructor() {
        hasValue = false
        this.value = null
    }

    constructor(value: T?) {
        this.value = value
        hasValue = true
    }

    val hasValue: Boolean

    @Suppress("UNCHECKED_CAST")
    fun get(fieldName: String? = null): T {
        if (!hasValue) throw NoValueException(fieldName)
        return value as T
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val v = get(property.name)
        // A null reaching a non-nullable property is only logged, not thrown, so callers still
        // receive the null.
        if (!property.returnType.isMarkedNullable && v == null) {
            log(Log.ERROR, "ApiField", "Field ${thisRef?.let { it::class.simpleName } ?: "null"}.${property.name} was supposed to be non-null, null found instead")
        }
        return v
    }

    private val value: T?

    override fun hashCode(): Int {
        // An absent field hashes to -1; a present null hashes to 0, because Kotlin's hashCode on
        // null returns 0.
        return when (hasValue) {
            false -> -1
            true -> value.hashCode()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is ApiField<*>) {
            return false
        }
        return hasValue == other.hasValue && value == other.value
    }

    override fun toString(): String {
        return "ApiField::${if (!hasValue) "EMPTY" else value?.toString() ?: "null"}"
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        val EMPTY: ApiField<Nothing> = ApiField<Nothing>()
    }
}
