package pl.edu.velvaro.mobilny.timetable

import android.appwidget.AppWidgetManager
import android.widget.FrameLayout
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import pl.edu.velvaro.mobilny.cyretia.CyreTiaFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget
import pl.edu.velvaro.mobilny.timetable.widget.CalendarWidgetService
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import android.os.Looper
import app.timetable.widgets.TimetableActivityView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.edu.velvaro.mobilny.JobTest
import pl.lodz.uni.musos.R
import java.io.File
import java.time.Duration
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters

/** The personal timetable, a class's details, a room's timetable, meetings, the widget. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device: a card that outgrows its hours is stacked
class TimetableJobsTest : JobTest() {
    private val monday: LocalDate = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))

    /** The stand-in's week file of [dataWeek] (a Monday) with its dates moved to the week starting [to]. */
    private fun week(dataWeek: String, to: LocalDate): Pair<String, String> {
        val weeks = ChronoUnit.WEEKS.between(LocalDate.parse(dataWeek), to)
        val text = File("stubs/api-server/data/services/tt/user/$dataWeek.json").readText()
        return "services/tt/user/$to.json" to
            Regex("\\d{4}-\\d{2}-\\d{2}").replace(text) { LocalDate.parse(it.value).plusWeeks(weeks).toString() }
    }

    /** This week (overlapping classes on Wednesday, one on Saturday) and the next, moved to the current dates. */
    private fun currentWeeks(vararg more: Pair<String, String>) =
        mapOf(week("2026-12-14", monday), week("2026-12-21", monday.plusDays(7)), *more)

    private fun card(title: String) = find(activity.window.decorView) {
        it is TimetableActivityView && it.isShown && it.binding.textViewCourseName.text.toString() == title
    } as TimetableActivityView

    /** Lets the frames run that measure and lay out the views (a bare idle runs none). */
    private fun layOut() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    @Test
    fun myWeekShowsTheDaysClassesAtTheirHours() {
        startMain(currentWeeks())
        openDrawerItem(R.id.nav_schedule)
        // Tapped as soon as the tabs show (before the data may arrive): the week is what shows when it comes.
        waitForTexts("This week")
        clickText("This week")
        waitForTexts("Sat")
        clickText("Wed")
        waitForTexts("Calculus", "Programming", "08:30-10:00", "09:15-10:45")
        // Overlapping classes side by side, each at its hour: 9:15 is half of Calculus' 90 minutes below 8:30.
        layOut()
        val calculus = card("Calculus")
        val programming = card("Programming")
        assertTrue(programming.left > calculus.left)
        assertEquals(calculus.height / 2.0, (programming.top - calculus.top).toDouble(), 1.0)
        // The screen asks in 7-day chunks from this Monday (the dashboard behind asks for today alone).
        val starts = server.calls("services/tt/user").filter { it.param("days") == "7" }.map { it.param("start") }.toSet()
        assertEquals(setOf(monday.toString(), monday.plusDays(7).toString()), starts)
        // The week's units in one call (the dashboard asks for its own).
        assertTrue(server.calls("services/courses/units").any { it.param("unit_ids").split("|").toSet() == setOf("5001", "5002", "5003", "5004") })
    }

    @Test
    fun anotherWeekAsksForADateAndLoadsItsWeek() {
        val other = monday.plusDays(14)
        val failing = "services/tt/user/${other.plusDays(7)}.json" to """{"__status": 400, "message": "Bad start"}"""
        startMain(currentWeeks(week("2026-12-21", other), failing))
        openDrawerItem(R.id.nav_schedule)
        waitUntil { (shownFragment() as? TimetableFragment)?.viewModel?.modelLiveData?.value != null }
        pickAnotherWeek(other.plusDays(2))
        val format = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        waitForTexts("${other.format(format)} – ${other.plusDays(6).format(format)}", "Linear algebra", "10:15-11:45")
        assertEquals(1, server.calls("services/tt/user").count { it.param("start") == other.toString() && it.param("days") == "7" })
        // A week whose load fails says so, as a screen with its content shown does.
        pickAnotherWeek(other.plusDays(9))
        waitForTexts(activity.getString(R.string.message_response_error))
    }

    /** The week's Wednesday page, laid out, with the class dialog of [title] open; its root view. */
    private fun openClass(title: String, answers: Map<String, String> = currentWeeks()): View {
        startMain(answers)
        openDrawerItem(R.id.nav_schedule)
        waitForTexts("This week")
        clickText("This week")
        waitForTexts("Sat")
        clickText("Wed")
        waitForTexts(title)
        layOut()
        card(title).performClick()
        idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("timetableEntry") as DialogFragment).dialog!!
        return dialog.window!!.decorView
    }

    @Test
    fun aClassShowsItsDetailsAndGoesToTheDeviceCalendar() {
        val dialog = openClass("Programming")
        val shown = texts(dialog)
        assertTrue(shown.toString(), shown.containsAll(listOf("09:15-10:45", "LAB", "Programming",
            "Faculty of Mathematics", "ul. Banacha 22, 90-238 Łódź", "room A1, B1")))
        assertTrue(shown.toString(), shown.any { it.contains("dr Anna Nowak") && it.contains("prof. dr hab. Jan Kowalski") })
        dialog.findViewById<View>(R.id.imageButtonAddMeeting).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, intent.action)
        assertTrue(intent.getStringExtra(CalendarContract.Events.TITLE)!!.startsWith("Programming"))
        assertTrue(intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) > 0)
    }

    @Test
    fun theRoomOfAClassOpensItsTimetableAndBuilding() {
        val today = LocalDate.now().toString()
        val roomDay = """[{"type": "classgroup", "start_time": "$today 12:00:00", "end_time": "$today 13:30:00",
            "course_id": "MAT-SEM", "course_name": {"pl": "Seminarium", "en": "Seminar"}, "classtype_id": "SEM",
            "classtype_name": {"pl": "Seminarium", "en": "Seminar"}, "unit_id": "5004", "group_number": "1",
            "building_id": "B1", "room_id": "302", "room_number": "B12", "lecturer_ids": ["7002"]}]"""
        val dialog = openClass("Calculus", currentWeeks("services/tt/room/$monday.json" to roomDay))
        clickText("room B12, B1", dialog)
        waitForTexts("Seminar", "12:00-13:30")
        assertTrue(shownFragment() is RoomTimetableFragment)
        // Without the location column the class's texts take the card.
        layOut()
        assertTrue(card("Seminar").binding.textViewCourseName.width > 0)
        assertEquals(listOf("302"), server.calls("services/geo/room").map { it.param("room_id") })
        assertEquals(listOf("B1"), server.calls("services/geo/building").map { it.param("building_id") })
        assertTrue(server.calls("services/tt/room").all { it.param("room_id") == "302" })
        // The folded building details open on the arrow.
        activity.findViewById<View>(R.id.iconExpandDetails).performClick()
        idle()
        waitForTexts("Faculty of Mathematics", "ul. Banacha 22, 90-238 Łódź", "Faculty of Physics and Informatics",
            "1. Projector\n2. Seats (30)", "Room")
    }

    private fun dayOf(date: LocalDate, course: String, from: String, to: String) = """[{"type": "classgroup",
        "start_time": "$date $from:00", "end_time": "$date $to:00", "course_id": "X", "course_name": {"pl": "$course", "en": "$course"},
        "classtype_id": "WYK", "classtype_name": {"pl": "Wykład", "en": "Lecture"}, "unit_id": "5001",
        "building_id": "B1", "building_name": {"pl": "Wydział Matematyki", "en": "Faculty of Mathematics"}, "room_number": "A1"}]"""

    @Test
    fun theWidgetShowsTodayOrTomorrowAndRefreshesAtMostEveryTenMinutes() {
        val today = LocalDate.now()
        serve(mapOf("services/tt/user/$today.json" to dayOf(today, "Calculus", "08:30", "10:00"),
            "services/tt/user/${today.plusDays(1)}.json" to dayOf(today.plusDays(1), "Programming", "09:15", "10:45")))
        val app = RuntimeEnvironment.getApplication()
        val id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(CalendarWidget::class.java, R.layout.calendar_widget)
        val rows = Robolectric.setupService(CalendarWidgetService::class.java)
            .onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        rows.onCreate()
        fun row(text: Int) = rows.getViewAt(0)!!.apply(app, FrameLayout(app)).findViewById<TextView>(text).text.toString()
        assertEquals(1, rows.count)
        assertEquals(listOf("08:30", "10:00", "Calculus", "Faculty of Mathematics"), listOf(R.id.timeFrom, R.id.timeTo, R.id.className, R.id.classBuilding).map(::row))
        assertEquals(listOf(today.toString() to "1", today.plusDays(1).toString() to "1"),
            server.calls("services/tt/user").map { it.param("start") to it.param("days") })
        fun send(action: String) {
            app.sendBroadcast(Intent(app, CalendarWidget::class.java).setAction("pl.edu.velvaro.mobilny.timetable.widget.$action")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
            idle()
        }
        // The arrow switches to tomorrow's rows.
        send("SWITCH_DAY_ACTION")
        rows.onDataSetChanged()
        assertEquals("Programming", row(R.id.className))
        // A refresh downloads again and ends, and unchanged classes keep tomorrow's rows; a second
        // one within ten minutes is refused.
        send("REFRESH_ACTION")
        rows.onDataSetChanged()
        idle()
        assertEquals(4, server.calls("services/tt/user").size)
        assertEquals("Programming", row(R.id.className))
        send("REFRESH_ACTION")
        assertEquals(app.getString(R.string.widget_refresh_denied), ShadowToast.getTextOfLatestToast())
    }

    /** The stand-in's first date of meeting M1 (Consultations), as date [id] on [day] from [from] to [to] ([open]: an open meeting). */
    private fun meetingOn(id: String, day: LocalDate, from: String, to: String, open: Boolean = false): String {
        val mapper = ObjectMapper()
        val date = mapper.readTree(File("stubs/api-server/data/services/meetings/meeting_dates/M1.json"))[0] as ObjectNode
        date.put("id", id).put("start_time", "$day $from:00").put("end_time", "$day $to:00")
        (date["meeting"] as ObjectNode).put("open", open)
        return "[" + mapper.writeValueAsString(date) + "]"
    }

    @Test
    fun aPersonsMeetingsOpenFromTheirCard() {
        val other = monday.plusWeeks(3)
        startMain(mapOf(
            "services/meetings/calendar_timetable/$monday.json" to meetingOn("D2", LocalDate.now(), "10:00", "11:00"),
            "services/meetings/calendar_timetable/${monday.plusDays(7)}.json" to meetingOn("D3", monday.plusDays(9), "12:00", "13:00", open = true),
            "services/meetings/calendar_timetable/$other.json" to meetingOn("D1", other.plusDays(4), "09:00", "10:00")))
        searchFor("kowal")
        waitForTexts("Kowalski Jan")
        clickText("Kowalski Jan")
        waitForTexts("Meetings")
        clickText("Meetings")
        waitForTexts("Consultations", "10:00 - 11:00")
        assertTrue(shownFragment() is CyreTiaFragment)
        assertEquals(listOf("2102"), server.calls("services/meetings/calendar_timetable").map { it.param("user_id") }.distinct())
        // A date's add-to-calendar button, expand arrow and place's map icon show their pictures and say what they do.
        listOf(R.id.addToCalendar, R.id.iconExpandDetails, R.id.iconLocation).map { id -> find(activity.window.decorView) { it.id == id && it.isShown } as android.widget.ImageView }
            .let { views -> assertEquals(listOf(true, true, true, "Add to calendar", "Expand", "Show on the map"), views.map { it.drawable != null } + views.map { it.contentDescription?.toString() }) }
        clickText("Next week")
        waitForTexts("Wednesday", "12:00 - 13:00")
        // An open meeting says so.
        assertTrue(texts().contains("Open meeting"))
        pickAnotherWeek(other.plusDays(4))
        val format = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        waitForTexts("${other.format(format)} – ${other.plusDays(6).format(format)}", "Friday", "09:00 - 10:00")
        // A meeting opens its dates screen on that date.
        find(activity.window.decorView) { it.id == R.id.clickableOverlay && it.isShown }!!.performClick()
        assertTrue(waitUntil { shownFragment() is MeetingDatesFragment && texts().contains("Physics building") })
        // The one date, until the switch shows all the meeting's dates and their filters.
        clickText("Show all dates of the meeting")
        waitForTexts("Upcoming", "All")
        assertEquals("M1", server.calls("services/meetings/meeting_dates").last().param("meeting_id"))
    }
}
