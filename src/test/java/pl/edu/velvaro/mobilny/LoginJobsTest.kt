/*
 * Tests the login activity's OAuth sign-in and its demo button against a local ApiServer started
 * in setUp. setUp clears tokens and the demo flag, installs a browser package for the Custom Tab,
 * and builds LoginActivity. tearDown closes the windows and resets the same state. Each test reads
 * started intents through nextStarted. authorize plays the browser by requesting the authorize
 * URL, and newIntent hands the resulting redirect back to the activity.
 */
package pl.edu.velvaro.mobilny

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.isUserLoggedInApi
import stubs.apiserver.ApiServer
import java.net.HttpURLConnection
import java.net.URL

/** Jobs 2 and 3: OAuth login through the Custom Tab and the callback intent; the demo run. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    /**
     * The getter reads the current application on each access.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: ApiServer
    private lateinit var login: ActivityController<LoginActivity>

    @Before
    fun setUp() {
        server = StandIn.start()
        UsosApi.clearApiTokens(app)
        UsosApi.setDemoRun(false)
        val browser = "com.android.chrome"
        // Installing a package with this name gives the Custom Tab a browser to target. The first
        // test checks the tab's package against it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = browser
            applicationInfo = ApplicationInfo().apply { packageName = browser }
        })
        login = Robolectric.buildActivity(LoginActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        // Windows are closed before the server so their screens stop sending calls to it.
        JobTest.closeWindows()
        server.close()
        UsosApi.setDemoRun(false)
        UsosApi.clearApiTokens(app)
    }

    /**
     * This polls every 20 ms for up to 5 seconds. Unlike JobTest.waitUntil, it makes no final
     * check after the deadline.
     */
    private fun waitFor(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Each intent found is removed from the queue. When nothing is started, the call returns null
     * only after the full 5-second wait.
     */
    private fun nextStarted(): Intent? {
        var started: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        return started
    }

    /** What the browser does with the authorize page: the stand-in redirects to the callback. */
    private fun authorize(url: String): String =
        (URL(url).openConnection() as HttpURLConnection).run {
            // Redirects are not followed, so the callback URL is read from the Location header of
            // the authorize response.
            instanceFollowRedirects = false
            getHeaderField("Location").also { disconnect() }
        }

    @Test
    fun loginOpensAuthorizePageAndCallbackSignsIn() {
        login.get().binding.data.performClick()
        val tab = nextStarted()
        assertNotNull("no Custom Tab opened", tab)
        assertEquals("com.android.chrome", tab!!.`package`)
        assertTrue(tab.dataString!!.startsWith(server.baseUrl() + "services/oauth/authorize"))
        // The callback URL is sent with the request-token call, before the tab opens.
        assertEquals(LoginActivity.CALLBACK, server.calls("services/oauth/request_token").single().param("oauth_callback"))

        val callback = authorize(tab.dataString!!)
        assertTrue(callback.startsWith(LoginActivity.CALLBACK))
        // This delivers the callback to the running activity, as a browser would.
        login.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(callback)))
        val main = nextStarted()
        assertEquals(MainActivity::class.java.name, main?.component?.className)
        val verifier = Uri.parse(callback).getQueryParameter("oauth_verifier")
        // The verifier from the callback is passed unchanged to the access-token call.
        assertEquals(verifier, server.calls("services/oauth/access_token").single().param("oauth_verifier"))
        assertTrue(login.get().isFinishing)
    }

    @Test
    fun refusedVerifierClearsTokensAndStays() {
        login.get().binding.data.performClick()
        val tab = nextStarted()!!
        // The whole query is replaced, so the callback keeps only the verifier "wrong".
        val callback = Uri.parse(authorize(tab.dataString!!)).buildUpon()
            .clearQuery().appendQueryParameter("oauth_verifier", "wrong").build()
        login.newIntent(Intent(Intent.ACTION_VIEW, callback))
        // This waits for the access-token attempt before checking that no window was started.
        assertTrue(waitFor { server.calls("services/oauth/access_token").isNotEmpty() })
        assertEquals(null, nextStarted())
        assertFalse(isUserLoggedInApi(app))
        assertFalse(login.get().isFinishing)
    }

    @Test
    fun demoRunConfirmedStartsLoginDeclinedDoesNothing() {
        login.get().binding.buttonDemo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Declining the demo dialog leaves the API enabled and requests no token.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(UsosApi.isApiDisabled())
        assertEquals(null, nextStarted())
        assertTrue(server.calls("services/oauth/request_token").isEmpty())

        login.get().binding.buttonDemo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming the demo starts a window, disables the API and makes one request-token call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertNotNull(nextStarted())
        assertTrue(UsosApi.isApiDisabled())
        assertEquals(1, server.calls("services/oauth/request_token").size)
    }
}
