package pl.edu.velvaro.mobilny.tests

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.JobTest
import pl.edu.velvaro.mobilny.welranor.TestNodesFragment
import pl.lodz.uni.musos.R

/** Issue [G]: the student's tests (jobs 1, 2) and the lecturer's tests (jobs 3, 4). */
@RunWith(RobolectricTestRunner::class)
class TestsJobsTest : JobTest() {
    @Test
    fun drawerOpensStudentTestsByTerm() {
        startMain()
        openDrawerItem(R.id.nav_tests)
        val shown = waitForTexts("Physics", "Calculus")
        // Newest term first; a test limited to groups names them, once each, in order.
        assertTrue(shown.toString(), shown.indexOf("Physics") < shown.indexOf("Calculus"))
        assertTrue(shown.toString(), shown.containsAll(listOf("Groups 1, 2, FIZ-201", "All participants, MAT-101")))
        clickText("Physics")
        assertTrue(waitUntil { server.calls("services/belnevik/node").isNotEmpty() })
        assertEquals("n1", server.calls("services/belnevik/node")[0].param("node_id"))
        assertTrue(shownFragment() is GarleZoFragment)
    }

    @Test
    fun studentTestTreeOpensFolders() {
        startMain()
        openDrawerItem(R.id.nav_tests)
        waitForTexts("Physics")
        clickText("Physics")
        waitForTexts("Labs", "Midterm test", "Final grade")
        clickText("Labs")
        waitForTexts("Lab 1", "Lab 2")
    }

    @Test
    fun drawerOpensLecturerTests() {
        startMain()
        openDrawerItem(R.id.nav_employee_tests)
        val shown = waitForTexts("Physics", "Programming")
        assertTrue(shown.toString(), shown.containsAll(listOf("Groups 1, 3, FIZ-201", "All participants, INF-PRG")))
        clickText("Physics")
        assertTrue(waitUntil { server.calls("services/belnevik/node").isNotEmpty() })
        assertEquals("n1", server.calls("services/belnevik/node")[0].param("node_id"))
        assertTrue(shownFragment() is TestNodesFragment)
    }

    @Test
    fun lecturerTestTreeOpensFolders() {
        startMain()
        openDrawerItem(R.id.nav_employee_tests)
        waitForTexts("Physics")
        clickText("Physics")
        waitForTexts("Labs", "Midterm test", "Final grade")
        clickText("Labs")
        waitForTexts("Lab 1", "Lab 2")
    }
}
