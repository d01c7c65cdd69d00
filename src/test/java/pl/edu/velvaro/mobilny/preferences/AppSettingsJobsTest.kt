package pl.edu.velvaro.mobilny.preferences

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.SwitchPreference
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.SplashActivity
import pl.edu.velvaro.mobilny.StandIn
import pl.lodz.uni.musos.R
import stubs.apiserver.ApiServer

@RunWith(RobolectricTestRunner::class)
class AppSettingsJobsTest {
    private lateinit var server: ApiServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() { server = StandIn.start(); StandIn.saveSession(server) }
    @After fun tearDown() { server.close() }

    /**
     * Ten rounds of a 20 ms sleep and a main-looper drain, about 200 ms in all, so that work
     * posted to the main thread from elsewhere also runs.
     */
    private fun idle() = repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Collects the text of every TextView depth-first; views that are neither TextView nor
     * ViewGroup add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openSettings(): Pair<MainActivity, AppSettingsFragment> {
        val a = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        idle()
        a.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        idle()
        return a to a.supportFragmentManager.findFragmentById(R.id.fragment_container) as AppSettingsFragment
    }

    @Test
    fun settingsListThePreferencesAndAThemeChangeAsksForARestart() {
        val (a, settings) = openSettings()
        val shown = texts(settings.requireView())
        listOf(R.string.settings_crashlytics_title, R.string.settings_language, R.string.app_theme)
            .forEach { assertTrue(shown.toString(), a.getString(it) in shown) }
        // These two preferences are checked by key only, not by the texts shown.
        listOf("mail_send_method", "screenlock").forEach { assertTrue(it, settings.findPreference<androidx.preference.Preference>(it) != null) }

        // Setting the value in code, without opening the list, is enough to bring up the restart
        // prompt.
        settings.findPreference<ListPreference>("app_theme")!!.value = "dark"
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(a.getString(R.string.app_restart_required), dialog.findViewById<TextView>(android.R.id.message).text.toString())
        (dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming starts SplashActivity and finishes the current activity.
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun screenlockNeedsASecureDevice() {
        val (a, settings) = openSettings()
        val lock = settings.findPreference<SwitchPreference>("screenlock")!!
        // On a device that is not secure, the switch flips back off and a PIN-required message
        // appears.
        lock.isChecked = true
        idle()
        assertFalse(lock.isChecked)
        assertTrue(a.getString(R.string.settings_screenlock_pin_required) in texts(a.window.decorView))

        // Once the shadowed KeyguardManager reports a secure device, the same change sticks.
        shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setIsDeviceSecure(true)
        lock.isChecked = true
        idle()
        assertTrue(lock.isChecked)
    }
}
