/*
 * Describes which API fields to request for a type and later checks that they arrived. Each
 * selector binds one property, and toFieldsParam renders it as its field name, nesting children as
 * name[a|b]; RootSelector joins the top-level selectors with "|". After a response, validateFields
 * walks the same tree and throws RequestedFieldNotReceivedException at the first bound ApiField
 * whose hasValue is false, descending into single, nullable, list, map or recursive values.
 */
package pl.edu.velvaro.mobilny.entities

import kotlin.jvm.internal.CallableReference
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import com.fasterxml.jackson.annotation.JsonProperty

sealed class Selector<T, V : Any>(val binding: KProperty1<T, V>) {
    // The API field name comes from the JsonProperty annotation on the matching
    // constructor parameter of the owning class, falling back to the property name.
    val fieldName: String = run {
        // Only the first constructor is searched; if the binding is not a CallableReference whose
        // owner is a KClass, or no parameter shares the name, propertyName is used.
        val propertyName = binding.name
        (((binding as? CallableReference)?.owner as? KClass<*>)
            ?.constructors?.firstOrNull()
            ?.parameters?.firstOrNull { it.name == propertyName }
            ?.annotations?.firstOrNull { it.annotationClass == JsonProperty::class } as? JsonProperty)
            ?.value
            ?: propertyName
    }

    abstract fun toFieldsParam(): String
    abstract fun validateFields(obj: T)

    /**
     * Not itself a Selector, so it adds no name or brackets: selectors for id and name render as
     * id|name.
     */
    class RootSelector<T : Any> @PublishedApi internal constructor(
        private val subfields: List<Selector<T, *>>
    ) {
        fun toFieldsParam(): String = subfields.joinToString("|") { it.toFieldsParam() }
        fun validateFields(obj: T) = subfields.forEach { it.validateFields(obj) }
    }

    class SimpleSelector<T, V : ApiField<*>>(
        binding: KProperty1<T, V>
    ) : Selector<T, V>(binding) {
        override fun toFieldsParam(): String = fieldName
        override fun validateFields(obj: T) {
            if (!binding.get(obj).hasValue) throw RequestedFieldNotReceivedException(fieldName)
        }
    }

    class LegacySelector<T, V : Any>(
        binding: KProperty1<T, V>,
        private val subfields: List<String>
    ) : Selector<T, V>(binding) {
        /**
         * For fieldName photo and subfields 50x50 and screen this renders photo[50x50|screen]; the
         * subfields are raw strings, so nothing beneath is validated.
         */
        override fun toFieldsParam(): String = "$fieldName[${subfields.joinToString("|")}]"
        override fun validateFields(obj: T) {}
    }

    abstract class ObjectSelector<T, V : ApiField<*>, VC>(
        binding: KProperty1<T, V>,
        private val subfields: List<Selector<VC, *>>
    ) : Selector<T, V>(binding) {
        override fun toFieldsParam(): String = "$fieldName[${
            subfields.joinToString("|") { it.toFieldsParam() }
        }]"

        override fun validateFields(obj: T) {
            // Presence is checked before getItemsToValidate reads the value, so a missing field is
            // reported by its own name before any subfield is checked.
            if (!binding.get(obj).hasValue) throw RequestedFieldNotReceivedException(fieldName)
            for (o in getItemsToValidate(obj)) for (s in subfields) s.validateFields(o)
        }

        abstract fun getItemsToValidate(obj: T): List<VC>
    }

    class PlainObjectSelector<T, V : ApiField<out VC>, VC : Any>(
        binding: KProperty1<T, V>,
        subfields: List<Selector<VC, *>>
    ) : ObjectSelector<T, V, VC>(binding, subfields) {
        override fun getItemsToValidate(obj: T): List<VC> = listOf(binding.get(obj).get())
    }

    class NullableObjectSelector<T, V : ApiField<out VC?>, VC : Any>(
        binding: KProperty1<T, V>,
        subfields: List<Selector<VC, *>>
    ) : ObjectSelector<T, V, VC>(binding, subfields) {
        /**
         * A null value gives an empty list, so its subfields are skipped instead of failing.
         */
        override fun getItemsToValidate(obj: T): List<VC> =
            listOfNotNull(binding.get(obj).get())
    }

    class ListObjectSelector<T, V : ApiField<out List<VC>>, VC : Any>(
        binding: KProperty1<T, V>,
        subfields: List<Selector<VC, *>>
    ) : ObjectSelector<T, V, VC>(binding, subfields) {
        override fun getItemsToValidate(obj: T): List<VC> = binding.get(obj).get()
    }

    class MapObjectSelector<T, V : ApiField<out Map<*, VC>>, VC : Any>(
        binding: KProperty1<T, V>,
        subfields: List<Selector<VC, *>>
    ) : ObjectSelector<T, V, VC>(binding, subfields) {
        /**
         * Map keys are ignored; each value is validated against the same subfields.
         */
        override fun getItemsToValidate(obj: T): List<VC> = binding.get(obj).get().values.toList()
    }

    /**
     * One field list applies at every level, and nodes are validated through innerBinding, which
     * returns children of the same list type.
     */
    class RecursiveObjectSelector<T, VC : Any, V : ApiField<out List<VC>>>(
        binding: KProperty1<T, V>,
        private val innerBinding: KProperty1<VC, V>,
        private val subfields: List<Selector<VC, *>>
    ) : Selector<T, V>(binding) {
        private fun validateDeep(obj: VC) {
            subfields.forEach { it.validateFields(obj) }
            // Each node is checked before its children, depth first, until a node's child list is
            // empty.
            innerBinding.get(obj).get().forEach { validateDeep(it) }
        }

        override fun toFieldsParam(): String = "$fieldName[${
            subfields.joinToString("|") { it.toFieldsParam() }
        }]"

        override fun validateFields(obj: T) {
            if (!binding.get(obj).hasValue) throw RequestedFieldNotReceivedException(fieldName)
            binding.get(obj).get().forEach { validateDeep(it) }
        }
    }
}
