package pl.edu.velvaro.mobilny.attendance

import android.view.View
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.GenericListItemSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.GroupsModule.GroupsListFragment
import pl.edu.velvaro.mobilny.JobTest
import pl.lodz.uni.musos.R

/** Issue [L]: the user's attendance lists from the drawer (job 1) and a lecturer's group's lists from its page (job 2). */
@RunWith(RobolectricTestRunner::class)
class AttendanceJobsTest : JobTest() {
    @Test
    fun drawerOpensMyListsByMonth() {
        startMain(mapOf("services/courses/classtypes_index.json" to
            """{"LAB": {"id": "LAB", "name": {"pl": "Laboratorium", "en": "Laboratory"}}}"""))
        openDrawerItem(R.id.nav_attendance)
        val shown = waitForTexts("2026-11-20 10:15", "2026-12-18 12:00")
        val fragment = shownFragment() as UserAttendanceListsFragment
        // Each list with its course, group and mode, in date order, under its month's (sticky) section.
        assertEquals(listOf("Databases", "INF-201, 2025Z, Laboratory, group 3", "2026-11-20 10:15", "In class",
            "Databases", "INF-201, 2025Z, Laboratory, group 3", "2026-12-18 12:00", "Remote"), shown.dropWhile { it != "Databases" })
        val items = (fragment.recyclerView.adapter as BaseListAdapter).items
        assertEquals(listOf("November 2026", "December 2026"), items.mapNotNull { (it.header as? GenericListItemSection)?.sectionTitle }.distinct())
        // The course units are fetched once for both lists, with the term and class type the rows show.
        val units = server.calls("services/courses/units").single { it.param("unit_ids") == "502" }
        assertTrue(units.param("fields"), units.param("fields").split("|").containsAll(listOf("term_id", "classtype_id")))
    }

    @Test
    fun lecturersGroupPageOpensTheGroupsLists() {
        startMain()
        openDrawerItem(R.id.nav_groups)
        waitUntil { (shownFragment() as? GroupsListFragment)?.let { texts(it.recyclerView).contains("Databases") } == true }
        clickText("Databases", (shownFragment() as GroupsListFragment).recyclerView)
        // The lecturer's group page counts the group's lists.
        assertTrue(waitUntil { activity.findViewById<android.widget.TextView>(R.id.textViewAttendance)?.text?.toString() == "Attendance lists (2)" })
        assertTrue(shownFragment() is GroupFragment)
        activity.findViewById<View>(R.id.attendanceClickOverlay).performClick()
        // The course header, the summary button and the lists under their months' sections.
        waitForTexts("Databases", "Attendance summary", "20.11.2026", "10:15", "In class")
        val fragment = shownFragment() as AttendanceListFragment
        val items = (fragment.recyclerView.adapter as BaseListAdapter).items
        assertEquals(listOf("November 2026", "December 2026"), items.mapNotNull { (it.header as? GenericListItemSection)?.sectionTitle }.distinct())
        val search = server.calls("services/attendance/search_lists").last()
        assertEquals(listOf("502", "3"), listOf(search.param("course_unit_id"), search.param("group_number")))
    }
}
