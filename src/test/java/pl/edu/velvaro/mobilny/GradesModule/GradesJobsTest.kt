package pl.edu.velvaro.mobilny.GradesModule

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.JobTest
import pl.lodz.uni.musos.R

/** Job 1 of issue [E]: the student's grades from the drawer, terms newest first. */
@RunWith(RobolectricTestRunner::class)
class GradesJobsTest : JobTest() {
    @Test
    fun drawerOpensGradesByTermNewestFirst() {
        startMain()
        openDrawerItem(R.id.nav_grades)
        val shown = waitForTexts("Calculus")
        // The newer term's course comes first; each course shows its report and its last session grade.
        assertEquals(listOf("Physics", "Calculus", "Programming"), shown.filter { it in setOf("Physics", "Calculus", "Programming") })
        assertTrue(shown.toString(), shown.containsAll(listOf("Exam", "Credit", "5", "4,5", "3,5")))
        assertEquals(1, server.calls("services/grades/terms2").size)
        assertEquals("2024Z|2025Z", server.calls("services/grades/terms2")[0].param("term_ids"))
    }
}
