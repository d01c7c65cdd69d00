package pl.edu.velvaro.mobilny.GradesModule

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.StandIn
import pl.lodz.uni.musos.R
import stubs.apiserver.ApiServer

/** Job 1 of issue [E]: the student's grades from the drawer, terms newest first. */
@RunWith(RobolectricTestRunner::class)
class GradesJobsTest {
    private lateinit var server: ApiServer

    @Before fun setUp() { server = StandIn.start(); StandIn.saveSession(server) }
    @After fun tearDown() = server.close()

    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView && view.isShown) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private fun waitFor(activity: MainActivity, check: (List<String>) -> Boolean): List<String> {
        var shown = listOf<String>()
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = texts(activity.window.decorView)
            if (check(shown)) break
            Thread.sleep(50)
        }
        return shown
    }

    @Test
    fun drawerOpensGradesByTermNewestFirst() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_grades, 0)
        val shown = waitFor(activity) { it.contains("Calculus") }
        // The newer term's course comes first; each course shows its report and its last session grade.
        assertEquals(listOf("Physics", "Calculus", "Programming"), shown.filter { it in setOf("Physics", "Calculus", "Programming") })
        assertTrue(shown.toString(), shown.containsAll(listOf("Exam", "Credit", "5", "4,5", "3,5")))
        assertEquals(1, server.calls("services/grades/terms2").size)
        assertEquals("2024Z|2025Z", server.calls("services/grades/terms2")[0].param("term_ids"))
    }
}
