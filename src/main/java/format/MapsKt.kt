package format

/** The entries whose key is not null, typed with the non-null key. */
@Suppress("UNCHECKED_CAST")
fun <K : Any, V> Map<K?, V>.filterNotNullKeys(): Map<K, V> = filterKeys { it != null } as Map<K, V>
