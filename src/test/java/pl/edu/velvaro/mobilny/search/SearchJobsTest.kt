package pl.edu.velvaro.mobilny.search

import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.JobTest
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.welranor.TestNodesFragment
import pl.lodz.uni.musos.R

/** Issue [R]: search from the dashboard's search action, and the person card. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest : JobTest() {
    @Test
    fun dashboardSearchShowsPeopleCoursesAndUnits() {
        startMain()
        val item = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
        assertTrue("search action shown on the dashboard", item.isVisible)
        item.expandActionView()
        (item.actionView as SearchView).setQuery("kowal", true)
        idle()
        // "All": each kind's first rows (people by last name first) under its header.
        waitForTexts("Kowalska Marta", "Kowalski Jan", "Covalence in computational chemistry", "Kowalski Laboratory")
        assertTrue(shownFragment() is SearchFragment)
        assertEquals("kowal", server.calls("services/courses/search").last().param("name"))
        assertEquals("current_staff|current_teachers", server.calls("services/users/search2").map { it.param("among") }.first { it != "current_students" })
    }

    @Test
    fun aFoundStudentOpensThePersonCard() {
        startMain()
        val item = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
        item.expandActionView()
        (item.actionView as SearchView).setQuery("kowal", true)
        idle()
        waitForTexts("Kowalska Marta")
        clickText("Kowalska Marta")
        waitForTexts("Marta Kowalska", activity.getString(R.string.fragment_student_female), "Linear algebra – Exam", "Physics – Midterms")
        assertEquals("2101", server.calls("services/users/user").last().param("user_id"))
        // Her test opens the test's tree for her (a lecturer's view of one student).
        clickText("Physics – Midterms")
        waitForTexts("Labs", "Midterm test")
        val tree = shownFragment() as TestNodesFragment
        assertEquals("2101", tree.requireArguments().getString(TestNodesFragment.TEST_USER_ID))
    }

    /** Searches "kowal" from the dashboard and opens the found person [name]'s card. */
    private fun openCard(name: String, answers: Map<String, String> = emptyMap()) {
        startMain(answers)
        val item = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
        item.expandActionView()
        (item.actionView as SearchView).setQuery("kowal", true)
        idle()
        waitForTexts(name)
        clickText(name)
    }

    @Test
    fun aStaffMembersCardShowsPositionsContactsAndCourses() {
        openCard("Kowalski Jan")
        val shown = waitForTexts("Jan Kowalski", "dr", "Faculty of Physics and Informatics", "Assistant professor", "Tuesday 10-12",
            "+48 42 635 00 01", "jan.kowalski@campus.example", "http://127.0.0.1/~kowalski", "ul. Banacha 22, 90-238 Łódź, room 112", "Mechanics")
        // Only the courses of today's terms: Physics was given in an earlier term.
        assertFalse(shown.contains("Physics"))
        assertEquals("2102", server.calls("services/tt/staff").single().param("user_id"))
        clickText("Mechanics")
        assertTrue(waitUntil { shownFragment() is CourseFragment })
        waitForTexts("Mechanics", "Faculty of Physics and Informatics")
        assertEquals("2026Z", server.calls("services/courses/course_edition").last().param("term_id"))
    }
}
