package pl.edu.velvaro.mobilny

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.cache.UserModel
import app.model.WordpressServiceHolder
import app.util3.PageCache
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.lodz.uni.musos.R
import stubs.apiserver.ApiServer
import java.io.File
import java.time.LocalDate

/**
 * Shared driver of the job tests: the stand-in server with a signed-in user, the main window
 * started as the app starts it, drawer items, texts on the screen, and the static state reset after.
 */
abstract class JobTest {
    lateinit var server: ApiServer
    lateinit var activity: MainActivity

    /** Starts the stand-in (its data, with [answers] put over it: path under data/ → file text) and saves a session. */
    fun serve(answers: Map<String, String> = emptyMap()): ApiServer {
        server = if (answers.isEmpty()) StandIn.start() else {
            val dir = kotlin.io.path.createTempDirectory("job-data").toFile()
            File("stubs/api-server/data").copyRecursively(dir)
            answers.forEach { (path, text) -> File(dir, path).apply { parentFile.mkdirs() }.writeText(text) }
            StandIn.startProviders()
            ApiServer.start(0, dir.toPath()).also {
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(UsosApi.PREF_BASE_URL, it.baseUrl()).putString(WordpressServiceHolder.PREF_BASE_URL, it.baseUrl()).commit()
            }
        }
        StandIn.saveSession(server)
        return server
    }

    /** The main window after its startup load. */
    fun startMain(answers: Map<String, String> = emptyMap()): MainActivity {
        if (!::server.isInitialized) serve(answers)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { activity.guide != null }
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitUntil(millis: Long = 5000, check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            idle()
            if (check()) return true
            Thread.sleep(30)
        }
        idle()
        return check()
    }

    fun openDrawerItem(id: Int) {
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        idle()
    }

    /** Types [query] into the toolbar's search action ([submit]: as if Enter were pressed); returns the action. */
    fun searchFor(query: String, submit: Boolean = true): MenuItem {
        val item = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
        item.expandActionView()
        (item.actionView as SearchView).setQuery(query, submit)
        idle()
        return item
    }

    /** The texts of the shown text views, in tree order. */
    fun texts(view: View = activity.window.decorView, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView && view.isShown) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /** Waits until every text is shown and returns the shown texts. */
    fun waitForTexts(vararg wanted: String): List<String> {
        waitUntil { texts().containsAll(wanted.toList()) }
        val shown = texts()
        assertTrue("$shown lacks ${wanted.toList()}", shown.containsAll(wanted.toList()))
        return shown
    }

    /** Clicks the shown view that holds [text] (or the nearest clickable parent of it). */
    fun clickText(text: String, root: View = activity.window.decorView) {
        var view: View? = find(root) { it is TextView && it.isShown && it.text.toString() == text }
        assertTrue("no \"$text\" on the screen: ${texts(root)}", view != null)
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        idle()
    }

    /** "Another week" on a week screen: the date picker's [day] is chosen and confirmed. */
    fun pickAnotherWeek(day: LocalDate) {
        clickText("Another week")
        assertTrue(waitUntil { ShadowDialog.getLatestDialog() is DatePickerDialog })
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    fun shownFragment() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)


    @After
    fun resetAppState() {
        closeWindows()
        if (::server.isInitialized) server.close()
        UsosApi.clearApiTokens(RuntimeEnvironment.getApplication())
        UserModel.currentUser = null
        PageCache.enabled = true
    }

    companion object {
        /**
         * Closes the windows the test left open, as the system would: otherwise their screens go on
         * answering late calls and showing messages while the next test runs.
         */
        fun closeWindows() {
            val monitor = ActivityLifecycleMonitorRegistry.getInstance()
            val instrumentation = InstrumentationRegistry.getInstrumentation()
            monitor.getActivitiesInStage(Stage.RESUMED).toList().forEach { runCatching { instrumentation.callActivityOnPause(it) } }
            listOf(Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED).flatMap { monitor.getActivitiesInStage(it).toList() }
                .forEach { runCatching { instrumentation.callActivityOnDestroy(it) } }
            shadowOf(Looper.getMainLooper()).idle()
            // Snackbars wait in one queue for the whole process: a message of a closed window
            // that never finished showing would hold back every later one.
            Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
                .apply { isAccessible = true }.set(null, null)
        }
    }
}
