/*
 * Robolectric tests of PageCache working with UserModel. A written user comes back through
 * UserModel.current once the in-memory copy is cleared. A model's lastUpdateTimestampMs survives a
 * write and read, so its age can still be judged. Disabling the cache makes reads return null and
 * writes return false, and a write of an unserializable value also returns false.
 */
package app.util3

import app.cache.UserModel
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * The current user kept in the app's cache directory between runs.
 */
@RunWith(RobolectricTestRunner::class)
class PageCacheTest {
    private val maxAgeMs = 5 * 60 * 1000L

    private fun signedInUser() = UserModel.fromUser(User("42").apply { firstName = "Ada"; lastName = "Nowak"; sex = "F" })

    /**
     * Runs both before and after each test, so that neither a disabled cache nor a cached user
     * leaks between tests.
     */
    @Before
    @After
    fun tearDown() {
        PageCache.enabled = true
        UserModel.cachedUser = null
    }

    @Test
    fun currentUserIsReadBackFromTheCache() {
        val model = signedInUser()
        assertTrue(PageCache.writeToCache(UserModel.qualifiedName, model))
        // Clearing the in-memory user makes current() go to the cache.
        UserModel.cachedUser = null

        val current = UserModel.current()

        assertEquals(model, current)
        assertEquals(UserModel.Gender.FEMALE, current?.gender)
    }

    @Test
    fun cachedModelKeepsItsAgeSoAStaleOneIsTold() {
        val model = signedInUser().apply { lastUpdateTimestampMs = System.currentTimeMillis() - 2 * maxAgeMs }
        PageCache.writeByKey(PageCache.CacheKey.NFC_CARD_USER, model)

        val read = PageCache.readByKey<UserModel>(PageCache.CacheKey.NFC_CARD_USER)!!

        assertTrue(System.currentTimeMillis() - read.lastUpdateTimestampMs > maxAgeMs)
        // A freshly built model carries the current time. Only the stored one is past the limit:
        // it is 10 minutes old against a 5-minute maxAgeMs.
        assertFalse(System.currentTimeMillis() - signedInUser().lastUpdateTimestampMs > maxAgeMs)
    }

    @Test
    fun nothingIsReadOrWrittenWhenDisabledOrUnserializable() {
        PageCache.writeToCache(UserModel.qualifiedName, signedInUser())
        assertFalse(PageCache.writeToCache("not-serializable", Any()))
        assertNull(PageCache.readFromCache<Any>("never-written"))

        // After logout the cache is switched off.
        PageCache.enabled = false
        assertNull(UserModel.current())
        assertFalse(PageCache.writeToCache(UserModel.qualifiedName, signedInUser()))
    }
}
