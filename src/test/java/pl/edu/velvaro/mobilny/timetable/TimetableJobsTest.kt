package pl.edu.velvaro.mobilny.timetable

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.preference.PreferenceManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.edu.velvaro.mobilny.MainActivity
import pl.lodz.uni.musos.R
import pl.edu.velvaro.mobilny.StandIn
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import stubs.apiserver.ApiServer
import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters

@RunWith(RobolectricTestRunner::class)
class TimetableJobsTest {
    private lateinit var server: ApiServer

    @After
    fun stop() = server.close()

    /** The stand-in's weeks (from 2026-12-14) moved to this week, so the data stays current. */
    private fun startServerThisWeek(): LocalDate {
        val monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val weeks = ChronoUnit.WEEKS.between(LocalDate.parse("2026-12-14"), monday)
        val dir = kotlin.io.path.createTempDirectory("tt-data").toFile()
        File("stubs/api-server/data").copyRecursively(dir)
        File(dir, "services/tt/user").listFiles()!!.forEach { f ->
            val moved = Regex("\\d{4}-\\d{2}-\\d{2}").replace(f.readText()) { LocalDate.parse(it.value).plusWeeks(weeks).toString() }
            f.delete()
            File(f.parentFile, LocalDate.parse(f.nameWithoutExtension).plusWeeks(weeks).toString() + ".json").writeText(moved)
        }
        server = ApiServer.start(0, dir.toPath())
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(UsosApi.PREF_BASE_URL, server.baseUrl()).commit()
        StandIn.saveSession(server)
        return monday
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(activity: MainActivity, text: String): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (server.calls("services/users/users").isNotEmpty() && texts(activity.window.decorView).any { Regex(text).containsMatchIn(it) }) return true
            Thread.sleep(50)
        }
        return false
    }

    @Test
    fun myWeekLoadsTwoWeeksAndShowsTheWeekTab() {
        val monday = startServerThisWeek()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_schedule, 0)
        assertTrue(waitFor(activity, "This week"))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        activity.findViewById<View>(R.id.textViewWeek).performClick()
        assertTrue(waitFor(activity, "Linear algebra|Calculus|Seminar"))
        // The dashboard behind asks for today alone; the week screen asks in 7-day chunks.
        val starts = server.calls("services/tt/user").filter { it.param("days") == "7" }.map { it.param("start") to it.param("days") }.toSet()
        assertEquals(setOf(monday.toString() to "7", monday.plusDays(7).toString() to "7"), starts)
        assertEquals(setOf("5001", "5002", "5003", "5004"),
            server.calls("services/courses/units").single { it.param("unit_ids").contains("5001") }.param("unit_ids").split("|").toSet())
    }
}
