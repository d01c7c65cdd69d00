package pl.edu.velvaro.mobilny

import android.app.Dialog
import android.view.MenuItem
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import pl.lodz.uni.musos.R

/** Jobs 4 and 6: the main window after the startup load, its drawer items, back and leave. */
@RunWith(RobolectricTestRunner::class)
class MainWindowJobsTest : JobTest() {
    /**
     * A getter rather than a stored value, so each access returns the application Robolectric set
     * up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Looks the item up in the navigation view's menu, which also finds hidden items, so their
     * visibility can be asserted.
     */
    private fun MainActivity.menuItem(id: Int): MenuItem = findViewById<NavigationView>(R.id.nav_view).menu.findItem(id)

    /**
     * Compared by fully qualified class name, so the map below needs no import for each screen
     * class; null when no fragment is shown.
     */
    private fun shown() = shownFragment()?.javaClass?.name

    @Test
    fun eachShownDrawerItemOpensItsScreen() {
        val activity = startMain()
        assertNotNull("the startup load did not finish", activity.guide)
        assertTrue(server.calls("services/users/user").isNotEmpty())
        val p = "pl.edu.velvaro.mobilny."
        // A linked map keeps insertion order, so settings is opened second to last and the loop
        // ends on the home item, leaving the dashboard shown.
        val screens = linkedMapOf(
            R.id.nav_grades to p + "GradesModule.GradesFragment",
            R.id.nav_protocols to p + "protocols.ProtocolsListFragment",
            R.id.nav_tests to p + "tests.TestsListFragment",
            R.id.nav_employee_tests to p + "welranor.WelraNorListFragment",
            R.id.nav_schedule to p + "timetable.TimetableFragment",
            R.id.nav_calendar to p + "calendar.CalendarFragment",
            R.id.nav_groups to p + "GroupsModule.GroupsListFragment",
            R.id.nav_registrations to p + "registrations.RegistrationsFragment",
            R.id.nav_employee_registrations to p + "employeeregistrations.RegistrationsFragment",
            R.id.nav_surveys to p + "surveys.SurveysListFragment",
            R.id.nav_surveys_about_me to p + "surveys.SurveysAboutMeListFragment",
            R.id.nav_mobywatel to p + "mobywatel.MObywatelFragment",
            R.id.nav_eID to p + "eID.MyEIdFragment",
            R.id.nav_payments to p + "payments.PaymentsFragment",
            R.id.nav_attendance to p + "attendance.UserAttendanceListsFragment",
            R.id.nav_administrative_documents to p + "administrativedocs.AdministrativeDocumentsFragment",
            R.id.nav_news to p + "articles.ArticlesListFragment",
            R.id.nav_map to p + "map.UniversityMapFragment",
            R.id.nav_usos_mail to p + "umail.UsosMailModuleFragment",
            R.id.nav_settings to p + "preferences.AppSettingsFragment",
            R.id.nav_home to p + "dashboard.DashboardFragment")
        val opened = mutableListOf<String>()
        for ((id, screen) in screens) {
            // Items hidden for this user are skipped rather than failed; the count check after the
            // loop stops the test from passing when almost nothing is shown.
            if (!activity.menuItem(id).isVisible) continue
            openDrawerItem(id)
            // The failure message is the item's resource entry name, which identifies the drawer
            // item that opened the wrong screen.
            assertEquals(activity.resources.getResourceEntryName(id), screen, shown())
            // The open screen's item is the one shown checked (the settings screen names none).
            if (id != R.id.nav_settings) assertEquals(screen, id, activity.findViewById<NavigationView>(R.id.nav_view).checkedItem?.itemId)
            opened += screen
        }
        // At least ten of the 21 mapped items must have been visible and opened.
        assertTrue("too few items shown: $opened", opened.size >= 10)
    }

    @Test
    fun sectionsHiddenByPreferences() {
        // Committed before the activity starts, so the menu is built with the employee section
        // already hidden; the student section is the control that must stay visible.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("hide_employee_section", true).commit()
        val activity = startMain()
        assertFalse(activity.menuItem(R.id.employeeSphere).isVisible)
        assertTrue(activity.menuItem(R.id.studentSphere).isVisible)
        // The changes not seen yet are shown over the first screen.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("changelog"))
    }

    @Test
    fun backReturnsToDashboardThenAsksToLeave() {
        val activity = startMain()
        // Settings is opened first so the back presses start from a screen other than the
        // dashboard.
        openDrawerItem(R.id.nav_settings)
        assertEquals("pl.edu.velvaro.mobilny.preferences.AppSettingsFragment", shown())

        // With the drawer open, back only closes it (Robolectric leaves the closing slide unfinished); the screen stays.
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Opened and later closed without animation, so the drawer's state changes at once.
        drawer.openDrawer(GravityCompat.START, false)
        activity.onBackPressed()
        idle()
        assertEquals("pl.edu.velvaro.mobilny.preferences.AppSettingsFragment", shown())
        drawer.closeDrawer(GravityCompat.START, false)

        // The second press, with the drawer closed, leaves settings for the dashboard rather than
        // finishing the activity.
        activity.onBackPressed()
        idle()
        assertEquals("pl.edu.velvaro.mobilny.dashboard.DashboardFragment", shown())

        // On the dashboard, back no longer navigates: it shows a dialog with a leave button, and
        // the activity is not finishing while that dialog is up.
        activity.onBackPressed()
        idle()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById(R.id.buttonLeave))
        assertFalse(activity.isFinishing)
    }
}
