package pl.edu.velvaro.mobilny.base

import android.os.Bundle
import app.base.ModelMap
import app.base.TimestampedModel
import app.util3.PageCache
import kotlin.reflect.KClass

abstract class GenericCollectionCachedViewModel<Key, Model : TimestampedModel, Cache: ModelMap<Key, Model>>(
    arguments: Bundle,
    private val cClass: KClass<Cache>
) : UsosViewModel<Model>(arguments) {
    final override fun shouldCache() = true

    /**
     * Selects this model's entry inside the map shared under getCacheKey().
     */
    abstract fun getCacheKey2(): Key

    @Suppress("UNCHECKED_CAST")
    final override fun loadCachedModel() =
        PageCache.readFromCache<Cache>(getCacheKey())?.get(getCacheKey2())

    /**
     * Many entries share one cache object stored under the cache key; a new cache instance
     * is created from the cache class when nothing is stored yet.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun saveToCache(model: Model) {
        PageCache.readFromCache<Cache>(getCacheKey()).let {
            // The cache class needs a public no-arg constructor, or newInstance throws.
            val cache: Cache = it as Cache? ?: cClass.java.newInstance()

            cache.put(
                getCacheKey2(),
                model
            )

            // Written back so that a newly created map gets stored.
            PageCache.writeToCache(getCacheKey(), cache)
        }
    }
}
