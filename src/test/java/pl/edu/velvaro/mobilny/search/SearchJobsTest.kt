package pl.edu.velvaro.mobilny.search

import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.JobTest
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
        waitForTexts("Marta Kowalska", activity.getString(R.string.fragment_student_female))
        assertEquals("2101", server.calls("services/users/user").last().param("user_id"))
    }
}
