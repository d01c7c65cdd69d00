/*
 * Robolectric tests that drive the registrations hub, opened from the drawer, through course
 * rounds, the course cart, course meetings and meeting dates. Each test starts the main activity,
 * walks the screens by clicking texts, content descriptions or view ids, and then checks the shown
 * texts and the parameters the stub server recorded for each call. Tests that need other data call
 * serve before any navigation starts the activity; some rewrite a stub file's text and some write
 * a whole body. The private helpers search the live view tree, so they only find what is laid out
 * and shown at the moment of the call.
 */
package pl.edu.velvaro.mobilny.registrations

import android.content.DialogInterface
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pl.edu.velvaro.mobilny.JobTest
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment
import pl.lodz.uni.musos.R
import java.io.File
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment as RoundCoursesFragment
import pl.edu.velvaro.mobilny.registrations.courses.RegistrationsFragment as CourseRegistrationsFragment

/** The student's registrations for courses and meetings, from the drawer. */
// A tall screen, so that the lists lay out every row of the stand-in data.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class RegistrationsJobsTest : JobTest() {
    /**
     * Returns the texts of the latest dialog only while it is still showing. When no dialog has
     * been shown, or the latest one was dismissed, it returns an empty list, so a contains check
     * fails with a message instead of throwing.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) }.orEmpty()

    /** The shown views with [id], in tree order. */
    private fun withId(id: Int, root: View = activity.window.decorView, out: MutableList<View> = mutableListOf()): List<View> {
        // This is a depth-first walk that adds a match before visiting its children, so the list
        // comes out in tree order. isShown also takes ancestors into account, so nothing inside a
        // hidden subtree is ever added.
        if (root.id == id && root.isShown) out += root
        // Each recursive call appends to the same out list, and that list is what the outermost
        // call returns.
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) withId(id, root.getChildAt(i), out)
        return out
    }

    /** The list row (the child of a RecyclerView) that shows [text]. */
    private fun rowOf(text: String): View {
        // Takes the first shown TextView whose whole text equals the argument. Partial matches are
        // not accepted.
        var view: View? = find(activity.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }
        // Climbs the parents until it reaches the view whose parent is a RecyclerView, which is
        // the row. If it climbs past the decor view, the parent is no longer a View, so view
        // becomes null.
        while (view != null && view.parent !is androidx.recyclerview.widget.RecyclerView) view = view.parent as? View
        // On failure the message lists the visible texts, which shows what the screen held instead
        // of the row.
        assertTrue("no row of \"$text\": ${texts()}", view != null)
        return view!!
    }

    private fun clickDescribed(row: View, description: String) {
        // The search is limited to the row, so an "Add to cart" button in another row is never
        // clicked. The first shown match in the row wins.
        val view = find(row) { it.isShown && it.contentDescription?.toString() == description }
        assertTrue("no \"$description\" in the row", view != null)
        view!!.performClick()
        // Idles so that the click's work, such as a server call, has run before the caller checks
        // for it.
        idle()
    }

    /** Opens the hub and clicks the [n]th entry called [text] (0 on the Register tab, 1 on the Cart tab). */
    private fun openFromHub(text: String, n: Int = 0) {
        startMain()
        openDrawerItem(R.id.nav_registrations)
        waitForTexts(text)
        val entries = mutableListOf<View>()
        // The predicate always returns false, so find walks the whole tree and collects every
        // shown TextView with this exact text, in tree order.
        find(activity.window.decorView) { if (it is TextView && it.text.toString() == text && it.isShown) entries += it; false }
        // Index 0 is the entry on the Register tab and 1 is the entry on the Cart tab. An index
        // past the matches found throws IndexOutOfBoundsException.
        entries[n].performClick()
        idle()
    }

    private fun openRoundR1() {
        openFromHub("Courses")
        waitForTexts("First round")
        clickText("First round")
        // Waits for two course names so that callers act on a loaded list, not on an empty one.
        waitForTexts("Mechanics", "Optics")
    }

    private fun openCourseMeetings() {
        openFromHub("Meetings")
        waitForTexts("Mechanics")
        clickText("Mechanics")
        // The let block yields null while another fragment is shown, and "== true" turns that null
        // into false. The wait therefore needs both the meetings screen and its "Consultations"
        // row.
        waitUntil { (shownFragment() as? MeetingsFragment)?.let { texts().contains("Consultations") } == true }
    }

    @Test
    fun hubOpensCourseRegistrations() {
        startMain()
        openDrawerItem(R.id.nav_registrations)
        // Both tabs and all four entries must be shown before the click.
        waitForTexts("Register", "Cart", "Courses", "Exams", "Colloquiums", "Meetings")
        clickText("Courses")
        waitUntil { shownFragment() is CourseRegistrationsFragment }
        // The check is repeated after the wait so that a failure names the fragment that was shown
        // instead.
        assertTrue(shownFragment().toString(), shownFragment() is CourseRegistrationsFragment)
    }

    @Test
    fun registrationsShowActiveRoundsOfTheFacultyWithOne() {
        openFromHub("Courses")
        // The faculty with an active round is preselected; closed rounds are hidden at first.
        val shown = waitForTexts("Faculty of Physics and Informatics", "WFI-2025Z", "Physics registration", "First round", "Group round",
            "Some rounds here are open only on the web.")
        // Closed rounds, and the registration that holds only closed rounds, stay out of the list
        // until the filter is turned off.
        assertFalse(shown.toString(), "Earlier round" in shown || "Archived registration" in shown)
        // Clicking this label turns the filter off, which brings "Earlier round" back.
        clickText("Hide closed rounds")
        waitForTexts("Earlier round")
        clickText("Group round")
        // A web-only round opens an explanatory dialog instead of its course list.
        assertTrue(dialogTexts().toString(), "This round is open only on the web" in dialogTexts())
        // The dialog is dismissed so that it does not stay over the list when the next round is
        // clicked.
        ShadowDialog.getLatestDialog().dismiss()
        clickText("First round")
        waitUntil { shownFragment() is RoundCoursesFragment }
        // single() also fails if the course list of R1 was requested more than once.
        assertEquals("R1", server.calls("services/registrations/round_courses").single().param("round_id"))
    }

    @Test
    fun roundCoursesAddAndRemove() {
        openRoundR1()
        // The limit counts and the courses of the round must all be laid out before the first row
        // is used.
        waitForTexts("Register and unregister", "Registered: 10 / 30", "Registered: 20 / 20", "Quantum physics", "Thermodynamics")
        clickDescribed(rowOf("Mechanics"), "Add to cart")
        waitUntil { server.calls("services/registrations/register_course").isNotEmpty() }
        val added = server.calls("services/registrations/register_course").single()
        // The round, the course and the term all come from the row that was clicked and are sent
        // together.
        assertEquals(listOf("R1", "FIZ-101", "2025Z"), listOf(added.param("round_id"), added.param("course_id"), added.param("term_id")))
        waitForTexts("The course has been added to the cart.")
        waitForTexts("Optics")
        // Optics is already in the cart, so its row offers removal instead of adding.
        clickDescribed(rowOf("Optics"), "Remove from cart")
        waitUntil { server.calls("services/registrations/unregister_course").isNotEmpty() }
        assertEquals("FIZ-102", server.calls("services/registrations/unregister_course").single().param("course_id"))
        waitForTexts("Unregistered")
    }

    @Test
    fun pinnedCourseRegistersWithTheChosenProgrammeAndStage() {
        // The override replaces the student's programmes with two active ones. Only the first has
        // stages (ST1 and ST2), which gives the stage dialog something to list. serve is called
        // before openRoundR1 starts the activity.
        serve(mapOf("services/progs/student.json" to """[
            {"id": "101", "programme": {"id": "FIZ-S1", "description": {"pl": "Fizyka", "en": "Physics"}}, "status": "active",
             "stages": [{"id": "ST1", "name": {"pl": "Rok 1", "en": "Year 1"}, "recruitment_name": "R2024"},
                        {"id": "ST2", "name": {"pl": "Rok 2", "en": "Year 2"}, "recruitment_name": "R2024"}]},
            {"id": "102", "programme": {"id": "INF-S1", "description": {"pl": "Informatyka", "en": "Computer science"}}, "status": "active", "stages": []}
        ]"""))
        openRoundR1()
        waitForTexts("Quantum physics", "Change the default programme")
        clickDescribed(rowOf("Quantum physics"), "Add to cart")
        // No default programme yet: the programme dialog, then (pinned to a stage) the stage dialog.
        val programmes = ShadowDialog.getLatestDialog()
        // The programme dialog labels each programme as "description (programme id)".
        assertTrue(texts(programmes.window!!.decorView).toString(), texts(programmes.window!!.decorView).contains("Physics (FIZ-S1)"))
        // Pinning to a stage is what makes the register button open a second dialog for the stage.
        programmes.findViewById<View>(R.id.checkBoxPinToStage).performClick()
        programmes.findViewById<View>(R.id.buttonRegister).performClick()
        idle()
        // getLatestDialog now returns the stage dialog, which replaced the programme dialog.
        val stages = ShadowDialog.getLatestDialog()
        assertTrue(texts(stages.window!!.decorView).toString(), texts(stages.window!!.decorView).contains("Year 2 (R2024)"))
        clickText("Year 2 (R2024)", stages.window!!.decorView)
        stages.findViewById<View>(R.id.buttonRegisterStage).performClick()
        waitUntil { server.calls("services/registrations/register_course").isNotEmpty() }
        val sent = server.calls("services/registrations/register_course").single()
        // The expected values are built as follows. The pin sends is_linkage_required "true".
        // programme_id is the student programme's id "101", not the programme code FIZ-S1.
        // stage_id is ST2, the stage labelled "Year 2 (R2024)".
        assertEquals(listOf("FIZ-104", "true", "101", "ST2"),
            listOf(sent.param("course_id"), sent.param("is_linkage_required"), sent.param("programme_id"), sent.param("stage_id")))
    }

    @Test
    fun roundAtItsSelectionLimitRegistersNothing() {
        // The stub file is read by a path relative to the test's working directory.
        val data = File("stubs/api-server/data/services/registrations/user_registrations.json").readText()
        // Lowers the round's selection limit from 3 to 2. replace leaves the text unchanged unless
        // the quoted pair matches exactly, spacing included.
        serve(mapOf("services/registrations/user_registrations.json" to data.replace("\"selection_limit\": \"3\"", "\"selection_limit\": \"2\"")))
        openRoundR1()
        clickDescribed(rowOf("Mechanics"), "Add to cart")
        // Waits for a message that mentions both the number 2 and "limit".
        waitUntil { texts().any { it.contains("2") && it.contains("limit", ignoreCase = true) } }
        // No register call was made, so the limit is applied before anything is sent.
        assertTrue(server.calls("services/registrations/register_course").isEmpty())
    }

    @Test
    fun cartListsCoursesByTermAndRemovesOne() {
        // Index 1 picks the Courses entry on the Cart tab.
        openFromHub("Courses", 1)
        waitForTexts("Optics", "Thermodynamics", "Awaiting acceptance")
        clickDescribed(rowOf("Optics"), "Remove from cart")
        waitUntil { server.calls("services/registrations/unregister_course").isNotEmpty() }
        val removed = server.calls("services/registrations/unregister_course").single()
        // Removal from the cart sends the same round, course and term triple that adding sends.
        assertEquals(listOf("R1", "FIZ-102", "2025Z"), listOf(removed.param("round_id"), removed.param("course_id"), removed.param("term_id")))
        waitForTexts("Unregistered")
    }

    @Test
    fun coursesWithMeetingsOpenTheirMeetings() {
        openFromHub("Meetings")
        // Only courses with meetings are listed here, together with the hint about lecturers'
        // profiles.
        waitForTexts("Mechanics", "FIZ-101", "Optics", "A lecturer's meetings can also be found on their profile.")
        clickText("Mechanics")
        waitUntil { shownFragment() is MeetingsFragment }
        waitUntil { server.calls("services/meetings/course_meetings").isNotEmpty() }
        // single() also fails if the course's meetings were requested more than once.
        assertEquals("FIZ-101", server.calls("services/meetings/course_meetings").single().param("course_id"))
    }

    @Test
    fun courseMeetingsShowTheCourseAndOpenAMeetingsDates() {
        openCourseMeetings()
        // Upcoming: only the active meeting with a future date; all: the closed one too.
        val shown = waitForTexts("Mechanics", "FIZ-101", "Faculty of Physics and Informatics", "Consultations", "2030-03-02 10:00:00")
        // "Exam review" is the closed meeting, so the default upcoming filter leaves it out.
        assertFalse(shown.toString(), "Exam review" in shown)
        // The matching is by substring because the lecturer's name stands inside a longer text.
        assertTrue(shown.toString(), shown.any { it.contains("Kowalski") })
        clickText("All")
        waitForTexts("Exam review")
        // The closed past meeting is both inactive and closed, and is listed once.
        assertEquals(texts().toString(), 1, texts().count { it == "Exam review" })
        // Turning on this filter removes the inactive and closed meeting again, while the active
        // one stays listed.
        clickText("Only active meetings I can attend")
        waitUntil { "Exam review" !in texts() }
        assertTrue(texts().toString(), "Consultations" in texts() && "Exam review" !in texts())
        clickText("Consultations")
        // The dates screen counts as loaded only once a date's place text is shown.
        waitUntil { shownFragment() is MeetingDatesFragment && texts().contains("Physics building") }
        assertEquals("M1", server.calls("services/meetings/meeting_dates").single().param("meeting_id"))
        // The meeting was opened from the course, so the course stands under its name.
        waitForTexts("Consultations", "Mechanics")
    }

    private fun openDates() {
        openCourseMeetings()
        clickText("Consultations")
        waitUntil { shownFragment() is MeetingDatesFragment && texts().contains("Physics building") }
    }

    @Test
    fun meetingDateSignUpNeedsAReason() {
        openDates()
        // The sign-up button can be tapped; the details stand behind each card's expand button.
        withId(R.id.btnMeetingCartSignIn).first().let { assertTrue("${it.width}x${it.height}", it.width > 0 && it.height > 0) }
        // The details are collapsed at first, so the seat labels are absent.
        assertFalse(texts().toString(), "Seats taken" in texts())
        // Expands every shown card. withId lists only shown buttons, so every card's button must
        // be on the screen.
        withId(R.id.btnExpand).forEach { it.performClick() }
        // Each value under its label; neither date has a status of the user, so no status row.
        assertFalse("Status" in waitForTexts("Seats taken", "3/10", "2/2"))
        withId(R.id.btnMeetingCartSignIn).first().performClick()
        idle()
        // The cast to AlertDialog gives access to getButton.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The placeholder reason keeps the dialog open with an error.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button must not dismiss the dialog while the reason is still the
        // placeholder.
        assertTrue(dialog.isShowing)
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("Reason", "No meeting matches.")))
        // The index of "Reason" must fall in the range 0 until the index of "Comment". This fails
        // if "Reason" is missing (index -1), if "Comment" is missing (an empty range), or if
        // "Reason" comes after "Comment".
        assertTrue(dialogTexts().toString(), dialogTexts().indexOf("Reason") in 0 until dialogTexts().indexOf("Comment"))
        (find(dialog.window!!.decorView) { it is Spinner } as Spinner).setSelection(1)
        find(dialog.window!!.decorView) { it.id == R.id.comment }.let { (it as TextView).text = "About chapter 3" }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { server.calls("services/meetings/sign_up").isNotEmpty() }
        val sent = server.calls("services/meetings/sign_up").single()
        // The date, the chosen reason and the typed comment all go out in the one sign-up call.
        assertEquals(listOf("D1", "S1", "About chapter 3"), listOf(sent.param("meeting_date_id"), sent.param("substantiation_id"), sent.param("message")))
        waitForTexts("You have signed up for the meeting date.")
    }

    @Test
    fun aMeetingWithoutAutoAcceptSignsUpForTheWaitingList() {
        // Turns off automatic acceptance for meeting M1 only, before the activity starts.
        serve(mapOf("services/meetings/meeting/M1.json" to File("stubs/api-server/data/services/meetings/meeting/M1.json").readText()
            .replace("\"auto_accept\": true", "\"auto_accept\": false")))
        openDates()
        // D1 has free seats, but the lecturer accepts each sign-up.
        withId(R.id.btnMeetingCartSignIn).first().performClick()
        idle()
        // The sign-up dialog's wording changes to the waiting list even though the date still has
        // free seats.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Sign up for the waiting list"))
    }

    @Test
    fun meetingDateSignUpRefusedShowsTheReason() {
        // The override makes every sign-up return a refusal with the error seats_limit_exceeded.
        serve(mapOf("services/meetings/sign_up.json" to """{"__status": 400, "message": "full", "error": "seats_limit_exceeded", "reason": "full"}"""))
        openDates()
        withId(R.id.btnMeetingCartSignIn).first().performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (find(dialog.window!!.decorView) { it is Spinner } as Spinner).setSelection(2)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The shown message is the app's own text for that error, not the server's "full".
        waitForTexts("Could not sign up: there are no free seats.")
    }

    @Test
    fun meetingsCartSignsOff() {
        // Index 1 opens the meetings cart on the Cart tab.
        openFromHub("Meetings", 1)
        // The sign-off, note and calendar buttons can be tapped; the details stand behind each card's expand button.
        assertFalse("3/10" in waitForTexts("Consultations", "Mechanics", "Place in the queue", "2"))
        // Each of the three buttons, the first shown of its id, must have a nonzero size.
        assertTrue(listOf(R.id.btnMeetingCartSignOff, R.id.btnPublicNote, R.id.imgAddToCalendar).map { withId(it).first() }.all { it.width > 0 && it.height > 0 })
        withId(R.id.btnExpand).forEach { it.performClick() }
        val shown = waitForTexts("Consultations", "Mechanics", "Grade improvement", "3/10", "Place in the queue", "2")
        // The rows the code hides stay hidden: no queue place of the accepted date ("null"), no comment of the waiting one.
        assertFalse(shown.toString(), "null" in shown)
        // Of the two cart dates, only one shows a queue place and only one shows a comment.
        assertEquals(shown.toString(), listOf(1, 1), listOf(shown.count { it == "Place in the queue" }, shown.count { it == "Comment" }))
        withId(R.id.btnMeetingCartSignOff).first().performClick()
        waitUntil { server.calls("services/meetings/sign_off").isNotEmpty() }
        assertEquals("D1", server.calls("services/meetings/sign_off").single().param("meeting_date_id"))
        // The confirmation appears after the sign-off call for D1.
        waitForTexts("You have signed off from the meeting date.")
    }

    @Test
    fun aCartBuildingWithoutCoordinatesOpensNoMap() {
        serve(mapOf("services/meetings/cart.json" to File("stubs/api-server/data/services/meetings/cart.json").readText()
            .replaceFirst(Regex("\"location\": \\{[^}]*\\}"), "\"location\": null")))
        openFromHub("Meetings", 1)
        waitForTexts("Consultations")
        withId(R.id.btnExpand).forEach { it.performClick() }
        withId(R.id.btnLocation).first().performClick()
        idle()
        // A null next started activity means that the click started no activity at all, including
        // a map.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
