/*
 * Drives the groups list and a group's details through the main window against a local ApiServer,
 * using the JobTest helpers for serving, drawer navigation, text lookup and clicks. Each test goes
 * through openGroups, which can swap in a named answer for the groups call, starts the main
 * window, opens the groups drawer item and waits for the list to finish loading. Detail tests then
 * click a row and wait until the GroupFragment's view model holds a model before they read texts.
 * The calendar test registers its Calendars provider before the group opens, so the app's calendar
 * queries and inserts reach it.
 */
package pl.edu.velvaro.mobilny.GroupsModule

import android.Manifest
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import androidx.preference.PreferenceManager
import app.groups2.GroupModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.edu.velvaro.mobilny.JobTest
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment
import pl.lodz.uni.musos.R
import java.io.File

/** The groups list (drawer item nav_groups) and a group's details, run from the main window against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class GroupsJobsTest : JobTest() {

    /** Opens the groups list, answered with data/services/groups/user/[answer].json when given. */
    private fun openGroups(answer: String? = null) {
        // The named file replaces services/groups/user.json before the server starts. startMain
        // serves only when no server exists yet, so a test that called serve earlier keeps its own
        // answers.
        if (answer != null) serve(mapOf("services/groups/user.json" to File("stubs/api-server/data/services/groups/user/$answer.json").readText()))
        startMain()
        openDrawerItem(R.id.nav_groups)
        // The safe cast yields false while another fragment is shown or its view is not yet
        // created. The wait's result is not checked here, so a timeout shows up in the test's own
        // assertions.
        waitUntil { server.calls("services/groups/user").isNotEmpty() && (shownFragment() as? GroupsListFragment)?.let { it.view != null && it.wrapperBinding.progressBar.visibility != android.view.View.VISIBLE } == true }
    }

    /**
     * Only rows the RecyclerView has laid out and shown are included, in tree order.
     */
    private fun listed() = texts((shownFragment() as GroupsListFragment).recyclerView)

    @Test
    fun groupsListShowsTheUsersGroupsNewestTermFirst() {
        openGroups()
        val shown = listed()
        for (text in listOf("Calculus", "Lecture, group 1, MAT-101", "Databases", "Laboratory, group 3, INF-201", "Classes, group 4, MAT-101", "Physics", "Classes, group 2, FIZ-100"))
            assertTrue("$text in $shown", shown.contains(text))
        // This checks that the newer term comes first. The contains checks above make sure neither
        // indexOf returns -1.
        assertTrue(shown.toString(), shown.indexOf("Databases") < shown.indexOf("Physics"))
    }

    @Test
    fun searchNarrowsTheGroupsList() {
        openGroups()
        (shownFragment() as GroupsListFragment).searchView.setQuery("data", false)
        // The query is not submitted, so the list filters as it is typed. Idling lets the filtered
        // result be posted to the list.
        idle()
        val filtered = listed()
        assertTrue(filtered.contains("Databases"))
        assertFalse(filtered.contains("Calculus") || filtered.contains("Physics"))
    }

    @Test
    fun noGroupsShowsTheEmptyText() {
        openGroups("none")
        // With the "none" answer, the empty-state string must be the only text in the list.
        assertEquals(listOf(activity.getString(R.string.fragment_dashboard_groups_empty)), listed())
    }

    @Test
    fun expiredSessionSendsTheUserToLogIn() {
        openGroups("session-expired")
        val started = mutableListOf<String?>()
        waitUntil {
            // nextStartedActivity removes each intent it returns and gives null once the queue is
            // empty, which ends the sequence. That is why the class names are gathered into
            // started across polls.
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { started += it.component?.className }
            LoginActivity::class.java.name in started
        }
        // This repeats the check because the result of waitUntil is ignored.
        assertTrue("$started", LoginActivity::class.java.name in started)
    }

    @Test
    fun groupRowOpensTheGroupsDetails() {
        openGroups()
        clickText("Databases", (shownFragment() as GroupsListFragment).recyclerView)
        waitUntil { (shownFragment() as? GroupFragment)?.viewModel?.modelLiveData?.value != null }
        val group = shownFragment() as GroupFragment
        val shown = texts(group.requireView())
        for (text in listOf("Databases", "Laboratory, group 3", "INF-201", "Winter semester 2025/26", "Mon 11 January 2027", "10:15 - 11:45", "Room 102"))
            assertTrue("$text in $shown", shown.contains(text))
        assertTrue(shown.toString(), shown.contains("Wolska Anna"))
        // Upcoming meetings only at first; "All" adds the past one.
        assertFalse(shown.toString(), shown.contains("Mon 6 October 2025"))
        clickText(activity.getString(R.string.fragment_group_meetings_all), group.requireView())
        assertTrue(texts(group.requireView()).toString(), texts(group.requireView()).contains("Mon 6 October 2025"))
        // The participants follow the header in the list.
        group.binding.listView.setSelection(group.binding.listView.count - 1)
        assertTrue(texts(group.requireView()).toString(), waitUntil { texts(group.requireView()).containsAll(listOf("Borek Ewa", "Kowal Jan")) })
        val call = server.calls("services/groups/group").first()
        // The group call is made for course unit 502 and group number 3, the Databases laboratory
        // row.
        assertEquals("502" to "3", call.param("course_unit_id") to call.param("group_number"))
        assertTrue(call.param("fields"), call.param("fields").split("|").contains("participants"))
        // User ids are requested in a single call, joined by "|" in this order.
        assertEquals("900|100|101", server.calls("services/users/users").last().param("user_ids"))
    }

    @Test
    fun aggregatedListOpensACoursesGroupFromItsHeader() {
        // commit writes the preference synchronously, so it is set before the list fragment reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("aggregate_groups_by_course", true).commit()
        openGroups()
        val list = (shownFragment() as GroupsListFragment).recyclerView
        // One header per course of a term; its groups stay folded until the arrow is clicked.
        assertEquals(listOf("Calculus", "MAT-101", "Databases", "INF-201", "Physics", "FIZ-100"), listed())
        // This finds the Calculus section by its header text and then the arrow view inside it.
        val calculus = find(list) { it is app.ui.views.ExpandableSectionView && it.contentView.text == "Calculus" }!!
        find(calculus) { it.id == R.id.img_arrow }!!.performClick()
        waitUntil { listed().contains("group 4") }
        // After unfolding, Calculus's two groups, each as a class type and group number, come
        // before the next course header.
        assertEquals(listOf("Calculus", "MAT-101", "Lecture", "group 1", "Classes", "group 4", "Databases"), listed().take(7))
        clickText("group 4", list)
        waitUntil { shownFragment() is GroupFragment }
        val args = (shownFragment() as GroupFragment).requireArguments()
        // "group 4" belongs to course unit 503, not to 502 of the Databases row, so the arguments
        // show which unit the header opened.
        assertEquals("503" to "4", args.getString("COURSE_UNIT_ID") to args.getString("GROUP_NUMBER"))
    }

    /**
     * This opens the Databases group and returns its fragment once the model is loaded.
     */
    private fun openDatabasesGroup(): GroupFragment {
        openGroups()
        clickText("Databases", (shownFragment() as GroupsListFragment).recyclerView)
        waitUntil { (shownFragment() as? GroupFragment)?.viewModel?.modelLiveData?.value != null }
        return shownFragment() as GroupFragment
    }

    @Test
    fun participantsSortWhenOneHasNoFirstName() {
        // The answer for user 101 is served before openDatabasesGroup, whose startMain then reuses
        // this server.
        serve(mapOf("services/users/users/101.json" to
            """{"101": {"id": "101", "first_name": null, "last_name": "Kowal", "sex": "F", "titles": {"before": null, "after": null}}}"""))
        val group = openDatabasesGroup()
        group.binding.listView.setSelection(group.binding.listView.count - 1)
        assertTrue(texts(group.requireView()).toString(), waitUntil { texts(group.requireView()).contains("Kowal Jan") })
    }

    @Test
    fun meetingButtonsOpenMapAndCalendarAndTheMailIconWritesToTheGroup() {
        val group = openDatabasesGroup()
        // This is the first meeting row in the header's meetings container.
        val meeting = group.header.findViewById<android.view.ViewGroup>(R.id.layoutMeetingsContainer).getChildAt(0)
        meeting.findViewById<View>(R.id.imageButtonLocation).performClick()
        // The map intent carries the building's coordinates twice, plus the building name as the
        // label.
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().startsWith("geo:51.7769,19.4889?q=51.7769,19.4889(Faculty of Mathematics)"))
        meeting.findViewById<View>(R.id.imageButtonCalendar).performClick()
        val event = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, event.action)
        assertEquals("Databases - Laboratory", event.getStringExtra(CalendarContract.Events.TITLE))
        // Here building and room are joined by a space, while the calendar inserts below join them
        // with " - ".
        assertEquals("Faculty of Mathematics 102", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        group.header.findViewById<View>(R.id.imageButtonGroupMail).performClick()
        waitUntil { shownFragment() is UsosMailSendMessageFragment }
        val mail = shownFragment() as UsosMailSendMessageFragment
        // The mail screen receives the group as a serialized GroupModel argument.
        assertEquals("502", (mail.requireArguments().getSerializable("UMAIL_GROUP") as GroupModel).courseUnitId)
    }

    /** The device's calendars: one calendar; inserted events are kept. */
    class Calendars : ContentProvider() {
        /**
         * The test reads this list to see which event values the app inserted.
         */
        val inserted = mutableListOf<ContentValues>()
        override fun onCreate() = true
        /**
         * Whatever the URI or selection, the result is one row with id "7" and name "Personal",
         * under the caller's projection.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply { addRow(arrayOf("7", "Personal")) }
        /**
         * This records the values and returns the URI it was given.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = uri.also { inserted += values!! }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun addAllMeetingsAsksForCalendarPermissionThenInsertsEachMeeting() {
        // This registers the provider under the calendar authority, so the app's calendar calls
        // reach it instead of a system provider.
        val calendars = Robolectric.buildContentProvider(Calendars::class.java).create(CalendarContract.AUTHORITY).get()
        val group = openDatabasesGroup()
        // "All" includes the past meeting, so two events are expected later.
        clickText(activity.getString(R.string.fragment_group_meetings_all), group.requireView())
        val addAll = group.header.findViewById<View>(R.id.imageButtonAddAllMeetings)
        addAll.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { shadowOf(activity).lastRequestedPermission != null }
        assertEquals(listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // The first confirmation, without permission, only asks for both calendar permissions and
        // inserts nothing.
        assertTrue(calendars.inserted.isEmpty())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // With both permissions granted, the same button and confirmation now insert the events.
        addAll.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Two inserts match the upcoming and the past meeting listed after "All".
        waitUntil { calendars.inserted.size == 2 }
        assertEquals(listOf("Databases - Laboratory"), calendars.inserted.map { it.getAsString(CalendarContract.Events.TITLE) }.distinct())
        // Every event goes to the single calendar the provider reports, id "7".
        assertEquals(listOf("7"), calendars.inserted.map { it.getAsString(CalendarContract.Events.CALENDAR_ID) }.distinct())
        assertEquals(listOf("Faculty of Mathematics - 102"), calendars.inserted.map { it.getAsString(CalendarContract.Events.EVENT_LOCATION) }.distinct())
    }
}
