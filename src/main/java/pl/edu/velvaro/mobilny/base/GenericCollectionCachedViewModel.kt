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
    final override val cacheable = true

    /**
     * Selects this model's entry inside the map shared under getCacheKey().
     */
    abstract val cacheKey2: Key

    @Suppress("UNCHECKED_CAST")
    final override fun loadCachedModel() =
        (PageCache.readFromCache(getCacheKey()) as Cache?)?.get(this.cacheKey2)

    /**
     * Many entries share one cache object stored under the cache key; a new cache instance
     * is created from the cache class when nothing is stored yet.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun saveToCache(model: Model) {
        PageCache.readFromCache(getCacheKey()).let {
            // The cache class needs a public no-arg constructor, or newInstance throws.
            val cache: Cache = it as Cache? ?: cClass.java.newInstance()

            cache.put(
                this.cacheKey2,
                model
            )

            // Written back so that a newly created map gets stored.
            PageCache.writeToCache(getCacheKey(), cache)
        }
    }
}
