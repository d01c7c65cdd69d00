/*
 * Builds selector trees over entity properties. Each complex function fixes a property and the
 * Selectable of its nested type, then returns a function that calls the caller's lambda on that
 * Selectable and wraps the chosen subfields in the matching Selector variant. selector starts a
 * tree from a Selectable receiver. The JvmName annotations give this class and the overloads
 * distinct JVM names.
 */
@file:JvmName("CoreKt")

package pl.edu.velvaro.mobilny.entities

import kotlin.reflect.KProperty1

/**
 * For a property with a single nested object; the lambda runs only when the returned function is
 * called.
 */
fun <T, VC : Any, V : ApiField<out VC>, C : Selectable<VC>> complexSelector(
        binding: KProperty1<T, V>,
        subfieldsSelector: C
): ((C) -> List<Selector<VC, *>>) -> Selector.PlainObjectSelector<T, V, VC> {
    return { fn ->
        Selector.PlainObjectSelector(
                binding = binding,
                subfields = fn.invoke(subfieldsSelector)
        )
    }
}

/**
 * Same as complexSelector, but for a property holding a list; each element has type VC.
 */
@JvmName("complexSelectorList")
fun <T, VC : Any, V : ApiField<out List<VC>>, C : Selectable<VC>> complexSelectorList(
        binding: KProperty1<T, V>,
        subfieldsSelector: C
): ((C) -> List<Selector<VC, *>>) -> Selector.ListObjectSelector<T, V, VC> {
    return { fn ->
        Selector.ListObjectSelector(
                binding = binding,
                subfields = fn.invoke(subfieldsSelector)
        )
    }
}

/**
 * Shares its Kotlin name with the plain complexSelector; the erased signatures are identical, so
 * the JvmName keeps them apart on the JVM.
 */
@JvmName("complexSelectorMap")
fun <T, VC : Any, V : ApiField<out Map<*, VC>>, C : Selectable<VC>> complexSelector(
        binding: KProperty1<T, V>,
        subfieldsSelector: C
): ((C) -> List<Selector<VC, *>>) -> Selector.MapObjectSelector<T, V, VC> {
    return { fn ->
        Selector.MapObjectSelector(
                binding = binding,
                subfields = fn.invoke(subfieldsSelector)
        )
    }
}

/**
 * Variant for a property whose nested object may be null.
 */
@JvmName("complexSelectorNullable")
fun <T, VC : Any, V : ApiField<out VC?>, C : Selectable<VC>> complexSelectorNullable(
        binding: KProperty1<T, V>,
        subfieldsSelector: C
): ((C) -> List<Selector<VC, *>>) -> Selector.NullableObjectSelector<T, V, VC> {
    return { fn ->
        Selector.NullableObjectSelector(
                binding = binding,
                subfields = fn.invoke(subfieldsSelector)
        )
    }
}

/**
 * Takes any property type, not just ApiField, and uses subfields as plain strings, not typed
 * selectors.
 */
fun <T, V : Any> legacySelector(
        binding: KProperty1<T, V>
): ((List<String>) -> Selector.LegacySelector<T, V>) {
    return { subfields ->
        Selector.LegacySelector(
                binding = binding,
                subfields = subfields
        )
    }
}

/**
 * The Selectable receiver is passed to the lambda, and its result becomes the root's subfields.
 */
fun <T : Any, S : Selectable<T>> S.selector(
        subfields: (S) -> List<Selector<T, *>>
): Selector.RootSelector<T> {
    return Selector.RootSelector(subfields = subfields.invoke(this))
}

/**
 * Selects one field and gives it no subfields.
 */
fun <T, V : ApiField<*>> simpleSelector(binding: KProperty1<T, V>) =
        Selector.SimpleSelector(binding = binding)

/**
 * The same selectors called on the property, e.g. X::apiA.simpleSelector().
 */
@JvmName("simpleSelectorOf")
fun <T, V : ApiField<*>> KProperty1<T, V>.simpleSelector() = simpleSelector(this)

@JvmName("legacySelectorOf")
fun <T, V : Any> KProperty1<T, V>.legacySelector() = legacySelector(this)

@JvmName("complexSelectorOf")
fun <T, VC : Any, V : ApiField<out VC>, C : Selectable<VC>> KProperty1<T, V>.complexSelector(subfieldsSelector: C) =
        complexSelector(this, subfieldsSelector)

/**
 * innerBinding is a property on each element of type VC that holds a list of the same type V, so
 * the same subfields apply at every level.
 */
fun <T : Any, VC : Any, V : ApiField<out List<VC>>, C : Selectable<VC>> recursiveSelector(
        binding: KProperty1<T, V>,
        innerBinding: KProperty1<VC, V>,
        subfieldsSelector: C
): ((C) -> List<Selector<VC, *>>) -> Selector.RecursiveObjectSelector<T, VC, V> {
    return { fn ->
        Selector.RecursiveObjectSelector(
                binding = binding,
                innerBinding = innerBinding,
                subfields = fn.invoke(subfieldsSelector)
        )
    }
}

/**
 * For when the elements have the owner's own type, so the property is used as its own
 * innerBinding.
 */
fun <T : Any, V : ApiField<out List<T>>, C : Selectable<T>> recursiveSelector(
        binding: KProperty1<T, V>,
        subfieldsSelector: C
): ((C) -> List<Selector<T, *>>) -> Selector.RecursiveObjectSelector<T, T, V> {
    return { fn ->
        Selector.RecursiveObjectSelector(
                binding = binding,
                innerBinding = binding,
                subfields = fn.invoke(subfieldsSelector)
        )
    }
}
