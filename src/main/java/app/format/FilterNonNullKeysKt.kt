package app.format

/** The entries whose key is not null. */
fun <K, V> Map<out K?, V>.filterNonNullKeys(): Map<K, V> = ParcelWriter.filterNonNullKeys(this)
