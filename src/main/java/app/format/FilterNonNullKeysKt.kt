package app.format

/** The entries whose key is not null. */
fun <K : Any, V> Map<out K?, V>.filterNonNullKeys(): Map<K, V> =
    filterKeys { it != null }.mapKeys { it.key!! }
