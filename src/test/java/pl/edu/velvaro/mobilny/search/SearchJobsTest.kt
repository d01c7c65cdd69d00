/*
 * Robolectric tests that search from the dashboard's toolbar action, open a found person's card,
 * and walk a staff member's timetable. A search for "kowal" is shared by every test, and openCard
 * takes the search through to the card, with optional stub answers passed to startMain. The
 * timetable test builds its per-week stub bodies from dates computed relative to today, so the
 * expected rows do not depend on the day the test runs. Checks combine the shown texts, the
 * parameters of recorded server calls and the intents the activity started.
 */
package pl.edu.velvaro.mobilny.search

import android.os.Looper
import android.provider.CalendarContract
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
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

/** Search from the dashboard's search action, the person card and its staff timetable. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest : JobTest() {
    @Test
    fun dashboardSearchShowsPeopleCoursesAndUnits() {
        startMain()
        val item = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
        // The search action must be visible on the dashboard before it is used.
        assertTrue("search action shown on the dashboard", item.isVisible)
        searchFor("kowal")
        // "All": each kind's first rows (people by last name first) under its header.
        waitForTexts("Kowalska Marta", "Kowalski Jan", "Covalence in computational chemistry", "Kowalski Laboratory")
        assertTrue(shownFragment() is SearchFragment)
        assertEquals("kowal", server.calls("services/courses/search").last().param("name"))
        // Several user searches are made. The check takes the first call whose "among" is not the
        // student one and expects staff and teachers joined by a pipe.
        assertEquals("current_staff|current_teachers", server.calls("services/users/search2").map { it.param("among") }.first { it != "current_students" })
    }

    @Test
    fun aFoundStudentOpensThePersonCard() {
        startMain()
        searchFor("kowal")
        waitForTexts("Kowalska Marta")
        clickText("Kowalska Marta")
        waitForTexts("Marta Kowalska", activity.getString(R.string.fragment_student_female), "Linear algebra – Exam", "Physics – Midterms")
        // last() checks the most recent user request, which is the one for the clicked person.
        assertEquals("2101", server.calls("services/users/user").last().param("user_id"))
        // Her test opens the test's tree for her (a lecturer's view of one student).
        clickText("Physics – Midterms")
        waitForTexts("Labs", "Midterm test")
        val tree = shownFragment() as TestNodesFragment
        // The tree is opened for this student, so her user id is passed as the fragment's
        // argument.
        assertEquals("2101", tree.requireArguments().getString(TestNodesFragment.TEST_USER_ID))
    }

    /** Searches "kowal" from the dashboard and opens the found person [name]'s card. */
    private fun openCard(name: String, answers: Map<String, String> = emptyMap()) {
        // answers are passed to startMain, which lets a test supply extra stub files.
        startMain(answers)
        searchFor("kowal")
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
        // The course opens in the edition of the term taken from the card.
        assertEquals("2026Z", server.calls("services/courses/course_edition").last().param("term_id"))
    }

    /** Lets the frames run that lay out the card's list (a bare idle runs none). */
    private fun layOut() {
        // Each step advances the main looper's clock by 50 ms and runs what falls due, which makes
        // five steps and 250 ms in all.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    }

    /**
     * Builds one JSON class group for a day and time span. LocalDate prints as ISO year-month-day,
     * so start_time becomes, for example, the day followed by " 08:15:00".
     */
    private fun mechanics(day: LocalDate, from: String, to: String, type: String) = """{"type": "classgroup",
        "start_time": "$day $from:00", "end_time": "$day $to:00", "course_id": "FIZ-101", "course_name": {"pl": "Mechanika", "en": "Mechanics"},
        "classtype_id": "X", "classtype_name": {"pl": "$type", "en": "$type"}, "unit_id": "5101", "building_id": "B1",
        "building_name": {"pl": "Wydział Matematyki", "en": "Faculty of Mathematics"}, "room_id": "301", "room_number": "A1"}"""

    @Test
    @Config(qualifiers = "h2000dp") // the list's rows below the long header are laid out only when on the screen
    fun aStaffMembersTimetableByDayAndWeek() {
        val today = LocalDate.now()
        // This is the Monday of the current week, and it is today itself when today is a Monday.
        // Stub files are keyed by that Monday.
        val monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        // The Monday three weeks later, used for the "another week" step.
        val other = monday.plusWeeks(3)
        openCard("Kowalski Jan", mapOf(
            "services/tt/staff/$monday.json" to listOf(mechanics(today, "08:15", "09:45", "Lecture"),
                mechanics(today.plusDays(1), "14:00", "15:30", "Classes"), mechanics(monday.plusDays(8), "10:00", "11:30", "Seminar")).toString(),
            "services/tt/staff/$other.json" to listOf(mechanics(other.plusDays(3), "16:00", "17:30", "Lab")).toString()))
        waitForTexts("Today", "Jan Kowalski")
        layOut()
        waitForTexts("08:15 - 09:45", "Lecture", "Faculty of Mathematics, A1")
        clickText("Tomorrow")
        layOut()
        waitForTexts("14:00 - 15:30", "Classes")
        clickText("Next week")
        layOut()
        waitForTexts("Tuesday", "10:00 - 11:30", "Seminar")
        // Another week: a date is asked for and its week (Monday on) loaded.
        pickAnotherWeek(other.plusDays(2))
        val format = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        // The layOut call sits inside the wait so that every poll lays the list out again.
        waitUntil { layOut(); texts().contains("16:00 - 17:30") }
        // The header spans Monday to Sunday, six days after Monday, in day.month.year form. The
        // Lab row falls on Monday plus 3, which is a Thursday.
        waitForTexts("${other.format(format)} – ${other.plusDays(6).format(format)}", "Thursday", "16:00 - 17:30", "Lab")
        // The chosen week's request starts on its Monday and asks for 7 days.
        assertEquals("7", server.calls("services/tt/staff").single { it.param("start") == other.toString() }.param("days"))
        // The row's actions: the device calendar, the map, the course page.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        find(activity.window.decorView) { it.id == R.id.imageButtonCalendar && it.isShown }!!.performClick()
        // The calendar event's title joins the course name and the class type with " - ".
        assertEquals("Mechanics - Lab", app.nextStartedActivity.getStringExtra(CalendarContract.Events.TITLE))
        find(activity.window.decorView) { it.id == R.id.imageButtonLocation && it.isShown }!!.performClick()
        // The location button starts an intent with a geo: URI.
        assertEquals("geo", app.nextStartedActivity.data!!.scheme)
        // The course link is the shown TextView that carries a term id tag.
        find(activity.window.decorView) { it is TextView && it.getTag(R.id.term_id) != null && it.isShown }!!.performClick()
        assertTrue(waitUntil { shownFragment() is CourseFragment })
        assertEquals("2026Z", shownFragment()!!.requireArguments().getString("TERM_ID"))
    }
}
