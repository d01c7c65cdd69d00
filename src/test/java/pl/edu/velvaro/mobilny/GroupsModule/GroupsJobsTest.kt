package pl.edu.velvaro.mobilny.GroupsModule

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.edu.velvaro.mobilny.JobTest
import pl.edu.velvaro.mobilny.LoginActivity
import pl.lodz.uni.musos.R
import java.io.File

/** Issue [K]: the groups list (drawer item nav_groups) and a group's details, run from the main window against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class GroupsJobsTest : JobTest() {

    /** Opens the groups list, answered with data/services/groups/user/[answer].json when given. */
    private fun openGroups(answer: String? = null) {
        if (answer != null) serve(mapOf("services/groups/user.json" to File("stubs/api-server/data/services/groups/user/$answer.json").readText()))
        startMain()
        openDrawerItem(R.id.nav_groups)
        waitUntil { server.calls("services/groups/user").isNotEmpty() && (shownFragment() as? GroupsListFragment)?.let { it.view != null && it.wrapperBinding.progressBar.visibility != android.view.View.VISIBLE } == true }
    }

    private fun listed() = texts((shownFragment() as GroupsListFragment).recyclerView)

    @Test
    fun groupsListShowsTheUsersGroupsNewestTermFirst() {
        openGroups()
        val shown = listed()
        for (text in listOf("Calculus", "Lecture, group 1, MAT-101", "Databases", "Laboratory, group 3, INF-201", "Classes, group 4, MAT-101", "Physics", "Classes, group 2, FIZ-100"))
            assertTrue("$text in $shown", shown.contains(text))
        assertTrue(shown.toString(), shown.indexOf("Databases") < shown.indexOf("Physics"))
    }

    @Test
    fun searchNarrowsTheGroupsList() {
        openGroups()
        (shownFragment() as GroupsListFragment).searchView.setQuery("data", false)
        idle()
        val filtered = listed()
        assertTrue(filtered.contains("Databases"))
        assertFalse(filtered.contains("Calculus") || filtered.contains("Physics"))
    }

    @Test
    fun noGroupsShowsTheEmptyText() {
        openGroups("none")
        assertEquals(listOf(activity.getString(R.string.fragment_dashboard_groups_empty)), listed())
    }

    @Test
    fun expiredSessionSendsTheUserToLogIn() {
        openGroups("session-expired")
        val started = mutableListOf<String?>()
        waitUntil {
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { started += it.component?.className }
            LoginActivity::class.java.name in started
        }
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
        assertEquals("502" to "3", call.param("course_unit_id") to call.param("group_number"))
        assertTrue(call.param("fields"), call.param("fields").split("|").contains("participants"))
        assertEquals("900|100|101", server.calls("services/users/users").last().param("user_ids"))
    }
}
