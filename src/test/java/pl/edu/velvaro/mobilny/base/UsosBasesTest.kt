/*
 * Exercises UsosFragment and UsosViewModel through a minimal pair: NoteViewModel builds a
 * NoteModel from its arguments or throws an exception queued in a shared companion map, and
 * NoteFragment shows the text in a bare TextView. One test checks that fetch errors turn into
 * their messages with the no-internet view shown and the main view hidden; the other that
 * PageCache entries are served while fresh and refetched and rewritten once stale. The errors map
 * lives for the whole process, so each case uses its own note key.
 */
package pl.edu.velvaro.mobilny.base

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.base.TimestampedModel
import app.util3.PageCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.lodz.uni.musos.R
import java.util.Date

/**
 * The timestamp is what the freshness test sets: now for the fresh entry, six minutes back for the
 * stale one.
 */
data class NoteModel(val text: String, override var lastUpdateTimestampMs: Long = 0L) : TimestampedModel

/** Answers with the note given in its arguments, or throws the error queued for it. */
class NoteViewModel(arguments: Bundle) : UsosViewModel<NoteModel>(arguments) {
    /**
     * Counts fetchModel calls, so a cache hit shows as zero.
     */
    var fetches = 0
    /**
     * Bundle.getBoolean gives false when the key is absent, so fragments built by show() never
     * cache.
     */
    override fun shouldCache() = arguments.getBoolean("cache")
    override suspend fun fetchModel(): NoteModel {
        fetches++
        errors.remove(arguments.getString("note"))?.let { throw it }
        // The !! throws if the arguments carry no note.
        return NoteModel(arguments.getString("note")!!)
    }

    companion object {
        /**
         * Shared by every NoteViewModel across tests, keyed by note text.
         */
        val errors = HashMap<String, Exception>()
    }
}

class NoteFragment : UsosFragment<NoteViewModel, NoteModel>(NoteViewModel::class) {
    lateinit var text: TextView
    override val navItemId = NO_RES
    override fun getTitleRes() = NO_RES
    /**
     * Stores the view for bindData; calling bindData before this would throw on the uninitialised
     * lateinit field.
     */
    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).also { text = it }
    override fun bindData(model: NoteModel) {
        text.text = model.text
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class UsosBasesTest {
    private fun show(note: String): Pair<AppCompatActivity, NoteFragment> {
        // A bare AppCompatActivity; the fragment goes into its content view, and commitNow plus
        // the looper idle run its setup before returning.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = NoteFragment().apply { arguments = Bundle().apply { putString("note", note) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    /**
     * Depth-first collection of every TextView's text in child order; views that are neither
     * contribute nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun fragmentMapsApiErrorsToMessagesAndTheNoInternetView() {
        // The index gives each error its own note key, note0 and note1, so the two fragments never
        // share a queued error.
        listOf(ApiFailureException(null) to R.string.message_response_error,
               ApiTechnicalBreakException(null) to R.string.technical_break).forEachIndexed { i, (error, message) ->
            NoteViewModel.errors["note$i"] = error
            val (activity, fragment) = show("note$i")
            // Polls every 20 ms for up to 5000 ms, about 250 rounds, idling the main looper so
            // results posted back to it get shown.
            val end = System.currentTimeMillis() + 5000 // the fetch fails off the main thread
            while (!texts(activity.window.decorView).contains(activity.getString(message)) && System.currentTimeMillis() < end) {
                Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(texts(activity.window.decorView).contains(activity.getString(message)))
            assertEquals(View.VISIBLE, fragment.wrapperBinding.noInternetInfo.visibility)
            assertEquals(View.GONE, fragment.mainView.visibility)
        }
    }

    @Test
    fun viewModelServesFreshCacheWithoutFetchingAndRefetchesStale() {
        val args = Bundle().apply { putString("note", "from the API"); putBoolean("cache", true) }
        val fresh = NoteViewModel(args)
        // Timestamped now, so the entry is fresh and loadModel must not call fetchModel.
        PageCache.writeToCache(fresh.getCacheKey(), NoteModel("cached", Date().time))
        fresh.loadModel(fresh.modelLiveData)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("cached", fresh.modelLiveData.value?.text)
        assertEquals(0, fresh.fetches)

        val stale = NoteViewModel(args)
        // Saved 6 * 60 * 1000 = 360000 ms, six minutes, ago; this age must count as stale, so the
        // API note replaces it both in the live data and in the cache.
        PageCache.writeToCache(stale.getCacheKey(), NoteModel("cached", Date().time - 6 * 60 * 1000L))
        stale.loadModel(stale.modelLiveData)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("from the API", stale.modelLiveData.value?.text)
        assertEquals(1, stale.fetches)
        assertEquals("from the API", PageCache.readFromCache<NoteModel>(stale.getCacheKey())?.text)
    }
}
