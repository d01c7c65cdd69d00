/*
 * Holds the server API version, loaded lazily from PageCache and written back to it on every
 * non-null set.
 */
@file:JvmName("FeaturesCheckerKt")

package pl.edu.velvaro.mobilny.usosapi

import android.util.Log
import app.util.log
import app.util3.PageCache

var apiVersion: String? = null
    get() {
        // Once a value is loaded it is reused; while it is null, each read queries the cache again
        // and logs a warning.
        field?.let { return it }
        field = PageCache.readByKey(PageCache.CacheKey.API_VERSION) as String?
        if (field == null) {
            log(Log.WARN, "api", "apiVersion not found")
        }
        return field
    }
    set(value) {
        // Assigning null is ignored, so the stored version cannot be cleared here.
        if (value != null) {
            field = value
            PageCache.writeByKey(PageCache.CacheKey.API_VERSION, value)
        }
    }
