package mapping

/** Read-only copies of maps. */
object MapSnapshot {
    /** A copy of [map] that later changes to it do not reach. */
    fun <K, V> of(map: Map<K, V>): Map<K, V> = map.toMap()

    /** The snapshot as a map. */
    fun <K, V> asMap(snapshot: Map<K, V>): Map<K, V> = snapshot
}
