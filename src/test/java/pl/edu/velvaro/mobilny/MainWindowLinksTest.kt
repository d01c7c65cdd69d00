package pl.edu.velvaro.mobilny

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.util.DateDialogException
import app.util3.PageCache
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.edu.velvaro.mobilny.GradesModule.GradesFragment
import pl.edu.velvaro.mobilny.calendar.CalendarFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.features.FeaturesFragment
import pl.edu.velvaro.mobilny.usosapi.isUserLoggedInApi
import pl.lodz.uni.musos.R
import stubs.apiserver.ApiServer

/** Main window jobs: deep links, the about dialog with the hidden features screen, logout, bug report. */
@RunWith(RobolectricTestRunner::class)
class MainWindowLinksTest {
    /**
     * Assigned in setUp before every test and closed in tearDown after it.
     */
    private lateinit var server: ApiServer
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The server is started before the session is saved, because saveSession registers the token
     * with that server and stores its API version.
     */
    @Before fun setUp() { server = StandIn.start(); StandIn.saveSession(server) }
    // logout switches the process-wide page cache off; later tests in this JVM need it on
    @After fun tearDown() { JobTest.closeWindows(); server.close(); PageCache.enabled = true }

    /**
     * Each pair becomes a string extra on the launch intent. setup() takes the activity through
     * create, start and resume, and the looper is then pumped once.
     */
    private fun start(vararg extras: Pair<String, String>): MainActivity {
        val intent = Intent(app, MainActivity::class.java)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Runs for at least ms of wall-clock time, sleeping 20 ms and then running every task due on
     * the main looper in each pass; the default 200 ms gives about ten passes. The do-while pumps
     * the looper at least once even for a tiny ms.
     */
    private fun idle(ms: Long = 200) {
        val end = System.currentTimeMillis() + ms
        do { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } while (System.currentTimeMillis() < end)
    }

    /**
     * Polls cond with 20 ms idles and throws IllegalStateException naming what if five seconds
     * pass without cond holding.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) { check(System.currentTimeMillis() < end) { "timed out: $what" }; idle(20) }
    }

    /**
     * Runs the menu item's action as a tap would, without opening the drawer, then idles so the
     * resulting screen or dialog is in place.
     */
    private fun menu(a: Activity, id: Int) { a.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0); idle() }
    private fun shown(a: MainActivity) = a.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Collects the text of every TextView in the tree, depth-first in child order; subclasses such
     * as buttons count, and views of other kinds add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun deepLinksOpenTheirScreensWithTheExtras() {
        // Each case starts a new activity with its link extras plus two shared extras. Any screen
        // other than the dashboard must receive TEST_ROOT_NODE_ID as a fragment argument. When
        // several link extras are present, the first match in the app's order wins.
        listOf(
            arrayOf("ACTION" to "NEW_GRADE") to GradesFragment::class.java,
            arrayOf("ACTION" to "NEW_TEST") to pl.edu.velvaro.mobilny.tests.GarleZoFragment::class.java,
            arrayOf("ACTION" to "PAYMENT_DEADLINE") to pl.edu.velvaro.mobilny.payments.PaymentsFragment::class.java,
            arrayOf("event_type" to "EXAM_REPORT_TO_SIGN") to pl.edu.velvaro.mobilny.theses.SignDiplomaExamReportFragment::class.java,
            arrayOf("event_type" to "mcard") to pl.edu.velvaro.mobilny.mobywatel.MCardFragment::class.java,
            arrayOf("data__is_calendar" to "true") to CalendarFragment::class.java,
            // the first match wins; no link → the dashboard
            arrayOf("ACTION" to "NEW_GRADE", "data__is_calendar" to "true") to GradesFragment::class.java,
            arrayOf("ACTION" to "OTHER") to DashboardFragment::class.java,
        ).forEach { (extras, screen) ->
            val fragment = shown(start(*extras, "TEST_ROOT_NODE_ID" to "42", "report_id" to "7"))!!
            // The message is the case's extras, so a failure names the link that opened the wrong
            // screen.
            assertEquals(extras.toList().toString(), screen, fragment.javaClass)
            if (screen != DashboardFragment::class.java) assertEquals("42", fragment.requireArguments().getString("TEST_ROOT_NODE_ID"))
        }
    }

    @Test
    fun aboutDialogShowsVersionAndLicencesAndSevenInfoTapsOpenTheFeatures() {
        val a = start()
        menu(a, R.id.nav_about_app)
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals("1.12.1a", dialog.findViewById<TextView>(R.id.tvAppVersion).text.toString())
        dialog.findViewById<View>(R.id.buttonLicenses).performClick()
        // Tapping licences starts the licence menu activity and dismisses the about dialog.
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertFalse(dialog.isShowing)

        menu(a, R.id.nav_about_app)
        dialog = ShadowDialog.getLatestDialog()
        // Six taps on the info button leave the dialog open. The seventh tap closes it and
        // replaces the shown screen with the features list.
        repeat(6) { dialog.findViewById<View>(R.id.infoButton).performClick() }
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.infoButton).performClick()
        idle()
        assertFalse(dialog.isShowing)
        val features = shown(a) as FeaturesFragment
        // The features list fills only after the screen appears, so the test waits for more than
        // three texts before checking for the expected entries.
        waitFor("features listed") { texts(features.requireView()).size > 3 }
        val listed = texts(features.requireView())
        assertTrue(listed.toString(), listed.containsAll(listOf("Calendar", "Minimum API version", "6.0.0.0-0")))
    }

    @Test
    fun logoutRevokesOpensTheLogoutPageAndItsResultGoesBackToLogin() {
        // A browser package is registered with the shadow package manager before the window
        // starts.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.chrome" })
        val a = start()
        menu(a, R.id.nav_logout)
        // Logout first calls revoke_token on the server, then starts the logout URL that StandIn
        // stored, for a result with request code 1300.
        waitFor("revoke") { server.calls("services/oauth/revoke_token").isNotEmpty() }
        waitFor("logout page") { shadowOf(a).peekNextStartedActivityForResult() != null }
        val page = shadowOf(a).nextStartedActivityForResult
        assertEquals(1300, page.requestCode)
        assertEquals(server.baseUrl() + "logout", page.intent.dataString)

        // Even a cancelled result from the logout page ends the session: the API login check turns
        // false, the login screen is started and the main window finishes.
        shadowOf(a).receiveResult(page.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertFalse(isUserLoggedInApi(app))
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun bugReportFirstTurnsOnExtraLoggingAndRestartsThenEndsTheAppOnPurpose() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val a = start()
        // The first report asks for confirmation. Accepting it stores extra_logging_enabled as
        // true and restarts through the splash screen.
        menu(a, R.id.nav_report_bug)
        val confirm = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(prefs.getBoolean("extra_logging_enabled", false))
        assertEquals(SplashActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)

        // With extra logging already on, the same menu action on a fresh window throws
        // DateDialogException.
        val b = start()
        assertThrows(DateDialogException::class.java) {
            b.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_report_bug, 0)
        }
        // The default here is true, so only a stored false passes: the flag has been cleared by
        // the second report.
        assertFalse(prefs.getBoolean("extra_logging_enabled", true))
    }
}
