/*
 * A Serializable MutableMap that delegates all storage to backingMap. It routes get and remove
 * through the open find and removeEntry hooks, so subclasses can change lookup and removal in one
 * place.
 */
package app.base

import java.io.Serializable

/** Base map type used for storage and lookup of models */
abstract class ModelMap<K, V : TimestampedModel>(
    entries: MutableMap<K, V> = HashMap()
) : MutableMap<K, V>, Serializable {
    /**
     * Holds the constructor's map itself, and the default is a fresh HashMap per instance. put,
     * putAll and clear write straight to it without going through the hooks.
     */
    val backingMap: MutableMap<K, V> = entries

    final override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = backingMap.entries

    final override val keys: MutableSet<K>
        get() = backingMap.keys

    final override val size: Int
        get() = backingMap.size

    final override val values: MutableCollection<V>
        get() = backingMap.values

    final override fun containsValue(value: V): Boolean =
        backingMap.containsValue(value)

    override fun get(key: K): V? =
        find(key)

    override fun put(key: K, value: V): V? =
        backingMap.put(key, value)

    override fun remove(key: K): V? =
        removeEntry(key)

    override fun clear() =
        backingMap.clear()

    /**
     * Checks backingMap directly rather than going through find.
     */
    override fun containsKey(key: K): Boolean =
        backingMap.containsKey(key)

    override fun isEmpty(): Boolean =
        backingMap.isEmpty()

    override fun putAll(from: Map<out K, V>) =
        backingMap.putAll(from)

    /** Given a key, return the stored model, or null if not present */
    open fun find(id: K): V? =
        backingMap[id]

    open fun removeEntry(id: K): V? =
        backingMap.remove(id)
}
