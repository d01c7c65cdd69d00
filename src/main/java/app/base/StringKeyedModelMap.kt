/*
 * Fixes the key type to String and makes find, removeEntry and containsKey final, each reading
 * backingMap directly. get is still open to subclasses.
 */
package app.base

/** Model map keyed by strings */
abstract class StringKeyedModelMap<V : TimestampedModel> : ModelMap<String, V>() {
    final override fun find(id: String): V? =
        backingMap[id]

    final override fun removeEntry(id: String): V? =
        backingMap.remove(id)

    final override fun containsKey(key: String): Boolean =
        backingMap.containsKey(key)

    override fun get(key: String): V? =
        backingMap[key]
}
