package app.collections

/** The entries whose value is not null. */
fun <K, V : Any> Map<K, V?>.filterNonNullValues(): Map<K, V> =
    filterValues { it != null }.mapValues { it.value!! }
