package pl.edu.velvaro.mobilny.GradesModule

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import app.dashboard.DashboardModuleModel
import app.notification.broadcastGradeUpdate
import app.util3.PageCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pl.edu.velvaro.mobilny.JobTest
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.usosapi.setApiVersion
import pl.lodz.uni.musos.R
import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** The student's grades from the drawer and the course page from a grade row. */
@RunWith(RobolectricTestRunner::class)
class GradesJobsTest : JobTest() {
    @Test
    @Config(qualifiers = "h1000dp") // the three courses under their term titles are all on the screen
    fun drawerOpensGradesByTermNewestFirst() {
        startMain()
        openDrawerItem(R.id.nav_grades)
        val shown = waitForTexts("Calculus")
        // The newer term's course comes first; each course shows its report and its last session grade.
        assertEquals(listOf("Physics", "Calculus", "Programming"), shown.filter { it in setOf("Physics", "Calculus", "Programming") })
        assertTrue(shown.toString(), shown.containsAll(listOf("Exam", "Credit", "5", "4,5", "3,5")))
        // Each row names its term, not the term's id.
        assertTrue(shown.toString(), shown.containsAll(listOf("Winter semester 2025/26", "Winter semester 2024/25")))
        assertFalse(shown.toString(), shown.contains("2025Z"))
        // ECTS points per course (the feature is on at the stand-in's API version).
        assertTrue(shown.toString(), shown.containsAll(listOf("ECTS: 4.0", "ECTS: 6.0")))
        assertEquals(1, server.calls("services/grades/terms2").size)
        assertEquals("2024Z|2025Z", server.calls("services/grades/terms2")[0].param("term_ids"))

        // Unfolding a report loads its grade distribution once and draws it.
        clickText("Exam")
        assertTrue(waitUntil { server.calls("services/grades/exam").isNotEmpty() })
        assertEquals("503", server.calls("services/grades/exam")[0].param("exam_id"))
        fun drawnChart() = find(activity.window.decorView) {
            it is pl.edu.velvaro.mobilny.tests.views.AsyncGradesChartView && it.gradesChart.visibility == View.VISIBLE
        } as pl.edu.velvaro.mobilny.tests.views.AsyncGradesChartView?
        assertTrue(waitUntil(15000) { drawnChart() != null })
        assertEquals(3, drawnChart()!!.gradesChart.data.entryCount)
    }

    @Test
    fun newGradeFlagAndRefetchOnNewGrade() {
        // The dashboard has seen a new grade of the Physics exam (503).
        startMain(mapOf("services/grades/latest.json" to
            """[{"value_symbol": "5", "date_modified": "2026-12-16 08:00:00", "exam_report": {"id": "503", "course": {"id": "FIZ-201", "name": {"pl": "Fizyka", "en": "Physics"}}}}]"""))
        assertTrue(waitUntil { PageCache.readFromCache<DashboardModuleModel>(DashboardModuleModel.TAG) != null })
        openDrawerItem(R.id.nav_grades)
        waitForTexts("Calculus")
        val list = (shownFragment() as GradesFragment).recyclerView.adapter!!
        // Physics (new) gets the "new" row type 5, the others type 2.
        assertEquals(listOf(5, 2, 2), (0 until list.itemCount).map { list.getItemViewType(it) }.filter { it == 2 || it == 5 })

        // Opened again, the grades are not fetched again; after a NEW_GRADE they are.
        openDrawerItem(R.id.nav_home)
        openDrawerItem(R.id.nav_grades)
        waitForTexts("Calculus")
        assertEquals(1, server.calls("services/grades/terms2").size)
        // A NEW_GRADE while the list is shown fetches it again at once.
        val before = server.calls("services/grades/terms2").size
        broadcastGradeUpdate("503", "1", activity)
        assertTrue(waitUntil(15000) { server.calls("services/grades/terms2").size > before })
        assertTrue(waitUntil { PageCache.readByKey<Boolean>(PageCache.CacheKey.REFRESH_GRADES) == false })
        waitForTexts("Calculus")
    }

    @Test
    fun newGradeLinkOpensGrades() {
        serve()
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("ACTION", "NEW_GRADE").putExtra("EXAM_ID", "502")
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitForTexts("Programming")
        assertTrue(shownFragment() is GradesFragment)
    }

    @Test
    fun noGradesShowsEmptyText() {
        startMain(mapOf("services/grades/terms2.json" to "{}"))
        openDrawerItem(R.id.nav_grades)
        waitForTexts("No grades")
    }

    @Test
    fun courseRowOpensCourseDetails() {
        startMain()
        openDrawerItem(R.id.nav_grades)
        waitForTexts("Physics")
        clickText("Physics")
        waitForTexts("Faculty of Physics and Informatics", "http://127.0.0.1/physics", "Nowak Anna", "Kowalski Piotr",
            "Description", "Bibliography", "Assessment criteria")
        assertTrue(shownFragment() is CourseFragment)
        assertEquals("2025Z", server.calls("services/courses/course_edition")[0].param("term_id"))
    }

    @Test
    fun refreshGradesFlagRefetchesWhenTheGradesLoadAgain() {
        startMain()
        openDrawerItem(R.id.nav_grades)
        waitForTexts("Calculus")
        openDrawerItem(R.id.nav_home)
        // A grade message while the grades are not shown only marks them for a refresh.
        broadcastGradeUpdate("503", "1", activity)
        idle()
        assertEquals(1, server.calls("services/grades/terms2").size)
        // Its notification opens a new window: the cached grades are young but marked, so they are fetched.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("ACTION", "NEW_GRADE").putExtra("EXAM_ID", "503")
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertTrue(waitUntil(15000) { server.calls("services/grades/terms2").size >= 2 })
        waitForTexts("Calculus")
        // Unmarked, the next window shows the cached grades (windows of earlier tests in this JVM may fetch too).
        val fetched = server.calls("services/grades/terms2").size
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitForTexts("Calculus")
        assertEquals(fetched, server.calls("services/grades/terms2").size)
    }

    @Test
    fun coursePageShowsItsWeeksWhenTheTimetableModuleIsOff() {
        val monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val later = monday.plusDays(21)
        fun activity(day: LocalDate, from: String, to: String, type: String, building: String) =
            """{"start_time": "$day $from:00", "end_time": "$day $to:00", "group_number": "1", "classtype_name": {"pl": "$type", "en": "$type"},
                "building_id": "$building", "building_name": {"pl": "$building", "en": "Building $building"}, "room_number": "$building-1"}"""
        // The installation's API version predates the Timetable module, so the course page shows its own timetable.
        val installation = File("stubs/api-server/data/services/apisrv/installation.json").readText()
        serve(mapOf("services/apisrv/installation.json" to installation.replace("7.2.0.0-1", "5.9.0.0-1"),
            "services/tt/course_edition/$monday.json" to "[${activity(monday, "10:15", "11:45", "Lecture", "B1")}, ${activity(monday.plusDays(2), "12:00", "13:30", "Laboratory", "B2")}]",
            "services/tt/course_edition/${monday.plusDays(7)}.json" to "[]",
            "services/tt/course_edition/$later.json" to """{"__status": 503, "error": "technical_break", "message": "Break"}"""))
        try {
            val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("ACTION", "NEW_GRADE")
            activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            waitUntil { activity.guide != null }
            waitForTexts("Physics")
            clickText("Physics")
            waitForTexts("This week", "Monday", "Lecture", "Building B1", "Wednesday", "Laboratory", "Building B2")
            assertEquals(monday.toString(), server.calls("services/tt/course_edition").single().param("start"))
            clickText("Next week")
            waitForTexts("No classes this week")
            clickText("Pick a week")
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            val picked = later.plusDays(1)
            picker.updateDate(picked.year, picked.monthValue - 1, picked.dayOfMonth)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitForTexts("The university system is having a technical break. Please try again later.")
            assertEquals(listOf(monday, monday.plusDays(7), later).map { it.toString() },
                server.calls("services/tt/course_edition").map { it.param("start") })
        } finally {
            setApiVersion("7.2.0.0-1")
        }
    }
}
