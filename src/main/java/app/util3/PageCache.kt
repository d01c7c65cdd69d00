/*
 * Stores and loads objects as Java-serialized files in the application cache directory. Each call
 * first checks enabled and that the directory exists and is readable and writable. It then turns
 * any failure into null or false instead of throwing. Key-based calls name the file after the
 * CacheKey enum's canonical name plus the key name.
 */
package app.util3

import pl.edu.velvaro.mobilny.MusosApplication
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * A convenience class for writing and reading objects from the cache automatically
 */
object PageCache {
    var initialized = false
    var enabled = true
    var justLoggedIn = false

    /** Keys for [PageCache.readByKey] and [PageCache.writeByKey] */
    enum class CacheKey {
        REFRESH_GRADES,
        REFRESH_DASHBOARD,
        API_VERSION,
        FIREBASE_USER,
        GUIDE,
        NFC_CARD,
        NFC_CARD_USER,
        DEFAULT_CALENDAR,
        DASHBOARD_SEEN_GRADES,
        SELECTED_PROGRAMME_ID,
        SELECTED_PROGRAMME_NAME
    }

    private val isCacheAvailable: Boolean get() {
        // Without an application instance there is no cache directory, so the cache counts as
        // unavailable.
        val application = runCatching { MusosApplication.getInstance() }.getOrNull() ?: return false

        return application.cacheDir.run { exists() && canWrite() && canRead() }
    }

    /**
     * A missing or unreadable file yields null. The cast to T is unchecked, so an object of
     * another type fails only where the caller uses it.
     */
    fun <T> readFromCache(filename: String): T? = if (enabled && isCacheAvailable) {
        runCatching {
            FileInputStream(File("${MusosApplication.getInstance().cacheDir.path}/$filename")).use { stream ->
                @Suppress("UNCHECKED_CAST")
                ObjectInputStream(stream).use { it.readObject() as T }
            }
        }.getOrNull()
    } else null

    fun <T> readByKey(key: CacheKey) =
        readFromCache<T>("${CacheKey::class.java.canonicalName!!}-${key.name}")

    fun <T> writeToCache(filename: String, obj: T) = if (enabled && isCacheAvailable) {
        runCatching {
            FileOutputStream(File("${MusosApplication.getInstance().cacheDir.path}/$filename")).use { stream ->
                ObjectOutputStream(stream).use { it.writeObject(obj) }
            }
        }.isSuccess
    } else false

    fun <T> writeByKey(key: CacheKey, obj: T) =
        writeToCache("${CacheKey::class.java.canonicalName!!}-${key.name}", obj)
}
