package pl.edu.velvaro.mobilny

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.lodz.uni.musos.R

/** Job 1: the launcher sends a signed-in user to the main window, anyone else to the login. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun launch(): SplashActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /**
     * Takes the next started activity off the application's queue, so each call sees a different
     * start; returns null when none is left.
     */
    private fun started(): String? = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun launcherRoutesBySavedSession() {
        // With no saved tokens, the splash starts the login screen and finishes itself.
        UsosApi.clearApiTokens(app)
        val splash = launch()
        assertEquals(LoginActivity::class.java.name, started())
        assertTrue(splash.isFinishing)

        val server = StandIn.start()
        try {
            StandIn.saveSession(server)
            launch()
            assertEquals(MainActivity::class.java.name, started())
        } finally {
            server.close()
            UsosApi.clearApiTokens(app)
        }
    }

    @Test
    fun thirdRetryFlipsAltThemeAndRestarts() {
        UsosApi.clearApiTokens(app)
        val splash = launch()
        // Discards the login start, so the null check below sees only starts caused by the
        // retries.
        started()
        val retry = splash.findViewById<View>(R.id.buttonRetry)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Two retries change nothing: alt_theme stays false and no activity is started. The third
        // retry flips alt_theme to true and restarts the splash.
        retry.performClick(); retry.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, prefs.getBoolean("alt_theme", false))
        assertEquals(null, started())
        retry.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, prefs.getBoolean("alt_theme", false))
        val restart: Intent = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
    }
}
