package pl.edu.velvaro.mobilny.calendar

import android.widget.GridView
import java.text.SimpleDateFormat
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pl.edu.velvaro.mobilny.JobTest
import pl.lodz.uni.musos.R

/** The academic calendar from the drawer and the details of its entries. */
@RunWith(RobolectricTestRunner::class)
class CalendarJobsTest : JobTest() {
    @Test
    fun drawerOpensMonthAndTappedDayListsItsEntries() {
        // The 11th lists the chosen faculty's entry, the registration round and the calendar event only.
        val shown = openEleventh()
        assertFalse(shown.toString(), shown.contains("Physics break") || shown.contains("Notice") || shown.contains("Rector's day"))
    }

    @Test
    fun tappedEntriesOpenTheirDetails() {
        openEleventh()
        // A plain entry: its own dialog with the name; a user event: the event view with times and place.
        clickText("Exam session")
        val mm = SimpleDateFormat("MM").format(Calendar.getInstance().time)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("Exam session", "10.$mm 00:00 - 12.$mm 00:00")))
        ShadowDialog.getLatestDialog().dismiss()
        clickText("Tutor meeting")
        val event = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(event.toString(), event.containsAll(listOf("Tutor meeting", "12:00 - 13:00", "ul. Pomorska 149")))
    }

    private fun openEleventh(): List<String> {
        // Entries around the 11th of the month shown (today's), so the data follows the clock.
        val month = SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().time)
        startMain(mapOf(
            "services/users/user.json" to """{"id": "1001", "first_name": "Anna", "last_name": "Nowak", "student_programmes": [
                {"id": "1", "programme": {"id": "CH-S1", "faculty": {"id": "WCH"}}}, {"id": "2", "programme": {"id": "FIZ-S1", "faculty": {"id": "WFI"}}}]}""",
            "services/calendar/search/WCH.json" to """[
                {"id": "c1", "name": {"pl": "Sesja", "en": "Exam session"}, "type": "exam_session", "start_date": "$month-10 00:00:00", "end_date": "$month-12 00:00:00"},
                {"id": "c2", "name": {"pl": "Dzień rektorski", "en": "Rector's day"}, "type": "rector", "start_date": "$month-20 00:00:00", "end_date": "$month-20 00:00:00"}]""",
            "services/calendar/search/WFI.json" to """[{"id": "f1", "name": {"en": "Physics break"}, "type": "holidays", "start_date": "$month-11 00:00:00", "end_date": "$month-11 00:00:00"}]""",
            "services/registrations/registration_rounds.json" to """[{"id": "r1", "name": {"en": "Round 1"},
                "registration": {"description": {"en": "Course registration"}}, "start_date": "$month-11 10:00:00", "end_date": "$month-11 18:00:00"}]""",
            "services/registrations/token_registration_rounds.json" to "[]",
            "services/events/search.json" to """[
                {"id": "e1", "title": {"en": "Tutor meeting"}, "start": "$month-11 12:00:00", "end": "$month-11 13:00:00", "is_calendar": true,
                    "location": {"city": "Łódź", "address": "ul. Pomorska 149"}},
                {"id": "e2", "title": {"en": "Notice"}, "start": "$month-11 08:00:00", "end": "$month-11 09:00:00", "is_calendar": false}]"""))
        openDrawerItem(R.id.nav_calendar)
        // The faculty card: both faculties and "My registrations", the first one chosen.
        waitForTexts("Faculty of Chemistry", "Faculty of Physics and Informatics", activity.getString(R.string.fragment_calendar_my_registrations))
        // The shown month's entries: each faculty's, then the day map the grid draws from.
        assertTrue(waitUntil(15000) { (shownFragment() as CalendarFragment).calendarState.entriesByDay.isNotEmpty() })
        assertEquals(setOf("WCH", "WFI"), server.calls("services/calendar/search").map { it.param("faculty_id") }.toSet())
        val grid = find(activity.window.decorView) { it is GridView && it.tag == 11 } as GridView
        val position = (0 until grid.adapter.count).first {
            val day = Calendar.getInstance().apply { time = grid.adapter.getItem(it) as java.util.Date }
            day.get(Calendar.DAY_OF_MONTH) == 11 && day.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)
        }
        // The 11th's cell shows its three types' icons (exam session, registration, event).
        assertTrue(waitUntil { grid.getChildAt(position - grid.firstVisiblePosition).let { cell ->
            listOf(R.id.icon1, R.id.icon2, R.id.icon3).all { cell.findViewById<android.view.View>(it).isShown } } })
        grid.performItemClick(grid.adapter.getView(position, null, grid), position, 0)
        idle()
        return waitForTexts("Exam session", "Course registration", "Tutor meeting")
    }
}
