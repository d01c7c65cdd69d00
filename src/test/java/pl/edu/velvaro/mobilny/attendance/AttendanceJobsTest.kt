/*
 * Drives the attendance screens end to end on a Robolectric activity through the helpers inherited
 * from JobTest: start the main window, open a drawer entry or the groups module, click views, then
 * check both the texts shown and the requests recorded by `server` for each service path. Every
 * group test reaches the lists through openGroupLists, so they all work on course unit 502, group
 * 3, and lists 9001 to 9003. An answers map keyed by service path and file name replaces single
 * server responses for one test.
 */
package pl.edu.velvaro.mobilny.attendance

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import app.attendance.AddTimetableMeetingsView
import com.github.mikephil.charting.charts.BarChart
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.GenericListItemSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.GroupsModule.GroupsListFragment
import pl.edu.velvaro.mobilny.JobTest
import pl.lodz.uni.musos.R
import java.io.File

/** The user's lists, a group's lists with adding and deleting, taking attendance, the summary. */
// A tall screen, so that the lists lay out every row of the stand-in data.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class AttendanceJobsTest : JobTest() {
    @Test
    fun drawerOpensMyListsByMonth() {
        startMain()
        openDrawerItem(R.id.nav_attendance)
        // waitForTexts returns the texts shown; dropWhile skips whatever comes before the first
        // course name, so the assertion sees the rows alone.
        val shown = waitForTexts("2026-11-20 10:15", "2026-12-18 12:00")
        val fragment = shownFragment() as UserAttendanceListsFragment
        // No picture above the lists: nothing fills the icon or its message.
        assertTrue(!fragment.requireView().findViewById<View>(R.id.icon).isShown)
        // Each list with its course, group and mode, in date order, under its month's (sticky) section.
        assertEquals(listOf("Databases", "INF-201, 2025Z, Laboratory, group 3", "2026-11-20 10:15", "In class",
            "Databases", "INF-201, 2025Z, Laboratory, group 3", "2026-12-18 12:00", "Remote"), shown.dropWhile { it != "Databases" })
        // Rows of one month can repeat the same section header, so distinct reduces the headers to
        // the order of months; mapNotNull drops headers of any other type.
        val items = (fragment.recyclerView.adapter as BaseListAdapter).items
        assertEquals(listOf("November 2026", "December 2026"), items.mapNotNull { (it.header as? GenericListItemSection)?.sectionTitle }.distinct())
        // The course units are fetched once for both lists, with the term and class type the rows show.
        val units = server.calls("services/courses/units").single { it.param("unit_ids") == "502" }
        // The fields string doubles as the failure message; it is split on "|", and containsAll
        // ignores order and any extra fields.
        assertTrue(units.param("fields"), units.param("fields").split("|").containsAll(listOf("term_id", "classtype_id")))
    }

    @Test
    fun lecturersGroupPageOpensTheGroupsLists() {
        startMain()
        openDrawerItem(R.id.nav_groups)
        // The safe cast and == true keep the wait false while another fragment is shown; the
        // result is not asserted, so a timeout surfaces as the failing cast on the next line.
        waitUntil { (shownFragment() as? GroupsListFragment)?.let { texts(it.recyclerView).contains("Databases") } == true }
        clickText("Databases", (shownFragment() as GroupsListFragment).recyclerView)
        // The lecturer's group page counts the group's lists.
        assertTrue(waitUntil { activity.findViewById<android.widget.TextView>(R.id.textViewAttendance)?.text?.toString() == "Attendance lists (3)" })
        assertTrue(shownFragment() is GroupFragment)
        activity.findViewById<View>(R.id.attendanceClickOverlay).performClick()
        // The course header, the summary button and the lists under their months' sections.
        waitForTexts("Databases", "Attendance summary", "20.11.2026", "10:15", "In class")
        val fragment = shownFragment() as AttendanceListFragment
        val items = (fragment.recyclerView.adapter as BaseListAdapter).items
        assertEquals(listOf("November 2026", "December 2026"), items.mapNotNull { (it.header as? GenericListItemSection)?.sectionTitle }.distinct())
        val search = server.calls("services/attendance/search_lists").last()
        assertEquals(listOf("502", "3"), listOf(search.param("course_unit_id"), search.param("group_number")))
    }

    /** The group's lists, opened from its page in the groups module as the app opens them. */
    private fun openGroupLists(answers: Map<String, String> = emptyMap()): AttendanceListFragment {
        // Same route as lecturersGroupPageOpensTheGroupsLists, with answers forwarded to startMain
        // so a test can swap server responses before the app asks for them.
        startMain(answers)
        openDrawerItem(R.id.nav_groups)
        waitUntil { (shownFragment() as? GroupsListFragment)?.let { texts(it.recyclerView).contains("Databases") } == true }
        clickText("Databases", (shownFragment() as GroupsListFragment).recyclerView)
        // The overlay appears only once the group page has loaded; clicking before that would find
        // no view.
        waitUntil { activity.findViewById<View>(R.id.attendanceClickOverlay)?.isShown == true }
        activity.findViewById<View>(R.id.attendanceClickOverlay).performClick()
        // Returns only after the adapter is set, so callers can read recyclerView at once.
        waitUntil { (shownFragment() as? AttendanceListFragment)?.recyclerView?.adapter != null }
        return shownFragment() as AttendanceListFragment
    }

    /**
     * Asserts the tag shows up before casting, so a missing picker fails here with an assertion;
     * requireDialog throws if the fragment holds no dialog.
     */
    private fun dialogFragment(tag: String): Dialog {
        assertTrue(waitUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null })
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog()
    }

    @Test
    fun addAListOnAPickedDateWithAPickedMode() {
        val fragment = openGroupLists()
        // Search count taken before adding, so the later wait detects the fetch caused by the new
        // list and not earlier ones.
        val searches = server.calls("services/attendance/search_lists").size
        waitUntil { activity.findViewById<View>(R.id.addMeetingButton)?.isShown == true }
        activity.findViewById<View>(R.id.addMeetingButton).performClick()
        (dialogFragment("datePickerDialog") as DatePickerDialog).apply { updateDate(2027, 0, 12); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        (dialogFragment("timePickerDialog") as TimePickerDialog).apply { updateTime(14, 30); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // Runs the main-thread work the picker buttons started, so the mode dialog is the latest
        // dialog.
        idle()
        val modes = ShadowDialog.getLatestDialog()
        modes.findViewById<RadioButton>(R.id.radioButtonRemote).isChecked = true
        modes.findViewById<View>(R.id.confirm).performClick()
        assertTrue(waitUntil { server.calls("services/attendance/create_list").isNotEmpty() })
        val create = server.calls("services/attendance/create_list").single()
        // updateDate takes a zero-based month: (2027, 0, 12) with 14:30 is sent as "2027-01-12
        // 14:30:00", and the Remote button as "remote".
        assertEquals(listOf("502", "3", "2027-01-12 14:30:00", "remote"),
            listOf("course_unit_id", "group_number", "date", "mode").map { create.param(it) })
        // The lists are fetched again.
        assertTrue(waitUntil { server.calls("services/attendance/search_lists").size > searches })
        // The fragment obtained before adding is still attached after the refetch.
        assertTrue(fragment.isAdded)
    }

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun waitForDialog(text: String): Dialog {
        // Polls until the newest dialog is showing and one of the texts in its window equals text;
        // the assertion message names the text that never appeared.
        assertTrue("no dialog with \"$text\"", waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).contains(text) } == true })
        return latestDialog()
    }

    /**
     * android.R.id.button1 is an AlertDialog's positive button; idling afterwards lets the click's
     * main-thread work run before the next step.
     */
    private fun press(dialog: Dialog, button: Int = android.R.id.button1) { dialog.findViewById<View>(button).performClick(); idle() }

    private fun listRow(fragment: AttendanceListFragment, date: String): AttendanceListAttendanceItemView {
        // Finds the TextView whose text equals date, then climbs parents to the row view holding
        // it; a date that is not shown leaves view null and the !! throws.
        var view = find(fragment.recyclerView) { it is TextView && it.text.toString() == date }
        while (view !is AttendanceListAttendanceItemView) view = view!!.parent as View
        return view
    }

    private fun chooseMode(button: Int) {
        // Idling before reading latestDialog lets the mode dialog opened by the previous click
        // show; idling after confirm lets its work run.
        idle()
        latestDialog().findViewById<RadioButton>(button).isChecked = true
        latestDialog().findViewById<View>(R.id.confirm).performClick()
        idle()
    }

    /**
     * An error body with status 400 carrying reason as its code and as every message; the tests
     * expect the app's own text per reason, e.g. meeting_not_found shows "No meeting was found in
     * the timetable for this group."
     */
    private fun error(reason: String) = """{"__status": 400, "message": "$reason", "error": "bad_request", "reason": "$reason",
        "user_messages": {"generic_message": {"pl": "$reason", "en": "$reason"}, "fields": {}}, "missing_scopes": []}"""

    @Test
    fun deleteWithTheRemoveIconOrALongPressAndAListWithEntriesStays() {
        // Three deletions: 04.12.2026 by the icon sends list 9003, 18.12.2026 by long press sends
        // 9002, and 20.11.2026, which has entries, gets the refusal dialog.
        val fragment = openGroupLists()
        waitForTexts("04.12.2026", "18.12.2026")
        // Counted once the rows are shown, so only the refetch after deleting raises it.
        val searches = server.calls("services/attendance/search_lists").size
        // The remove icon asks first, then deletes and fetches the lists again.
        listRow(fragment, "04.12.2026").findViewById<View>(R.id.imageViewRemove).performClick()
        press(waitForDialog("Remove this attendance list?"))
        assertTrue(waitUntil { server.calls("services/attendance/delete_list").isNotEmpty() })
        assertEquals("9003", server.calls("services/attendance/delete_list").single().param("list_id"))
        assertTrue(waitUntil { server.calls("services/attendance/search_lists").size > searches })
        // A long press offers deleting, which asks too.
        waitUntil { (shownFragment() as AttendanceListFragment).recyclerView.adapter != null && texts().contains("18.12.2026") }
        // The fragment is read again from the activity and the row looked up after the refetch has
        // redrawn the list.
        listRow(shownFragment() as AttendanceListFragment, "18.12.2026").performLongClick()
        idle()
        // The long press opens an AlertDialog with a list of choices; its first row, "Delete
        // list", is clicked through performItemClick at position 0.
        val choice = latestDialog() as android.app.AlertDialog
        assertEquals("Delete list", (choice.listView.getChildAt(0) as TextView).text.toString())
        choice.listView.performItemClick(choice.listView.getChildAt(0), 0, 0)
        press(waitForDialog("Remove this attendance list?"))
        // Two calls now: the icon's and the long press's.
        assertTrue(waitUntil { server.calls("services/attendance/delete_list").size == 2 })
        assertEquals("9002", server.calls("services/attendance/delete_list").last().param("list_id"))
        // The server keeps a list with entries (has_entries): its own dialog says so.
        waitUntil { texts().contains("20.11.2026") }
        listRow(shownFragment() as AttendanceListFragment, "20.11.2026").findViewById<View>(R.id.imageViewRemove).performClick()
        press(waitForDialog("Remove this attendance list?"))
        // The confirmation is accepted as before; this second dialog appears only once the server
        // has refused.
        waitForDialog("This list already has entries and cannot be removed.")
    }

    @Test
    fun addFromTheTimetableWithTheServersReasonsForNo() {
        // search_lists for unit 502 returns no lists, and create_list_from_timetable fails per
        // mode, remote with meeting_not_found and hybrid with no_students; the third mode keeps
        // its regular answer.
        val fragment = openGroupLists(mapOf("services/attendance/search_lists/502.json" to "[]",
            "services/attendance/create_list_from_timetable/remote.json" to error("meeting_not_found"),
            "services/attendance/create_list_from_timetable/hybrid.json" to error("no_students")))
        // With no lists the group offers to add them from the timetable.
        assertTrue(waitUntil { find(fragment.recyclerView) { it is AddTimetableMeetingsView } != null })
        // The card's button is looked up once and reused for all three attempts.
        val card = find(fragment.recyclerView) { it is AddTimetableMeetingsView }!!.findViewById<View>(R.id.addGroupMeetingsButton)
        assertEquals("Add from the timetable", (card as TextView).text.toString())
        card.performClick()
        chooseMode(R.id.radioButtonRemote)
        press(waitForDialog("No meeting was found in the timetable for this group."))
        card.performClick()
        chooseMode(R.id.radioButtonHybrid)
        press(waitForDialog("This group has no students."))
        // Counted before the third attempt, the only one expected to succeed and refetch.
        val searches = server.calls("services/attendance/search_lists").size
        card.performClick()
        chooseMode(R.id.radioButtonPresent)
        assertTrue(waitUntil { server.calls("services/attendance/search_lists").size > searches })
        val created = server.calls("services/attendance/create_list_from_timetable")
        // Modes in click order; the Present button is sent as "intramural".
        assertEquals(listOf("remote", "hybrid", "intramural"), created.map { it.param("mode") })
        assertEquals(listOf("502", "3"), listOf(created.last().param("course_unit_id"), created.last().param("group_number")))
    }

    @Test
    fun takeAttendanceMarksAndMovesStudentsAndAPostingErrorRefreshes() {
        // Only update_attendance for user 106 gets an error answer; the marks for 107 and 105
        // below get regular answers.
        openGroupLists(mapOf("services/attendance/update_attendance/106.json" to error("not_allowed")))
        waitForTexts("18.12.2026")
        clickText("18.12.2026")
        // The half-marked list: the first unmarked student (by last name) is current, no header edit.
        waitUntil { shownFragment() is AttendanceFragment && texts().contains("Anna Krawczyk") }
        // The current student is numbered "1." while Adam Nowak is already in the present group,
        // so the list is half marked and its header edit button stays hidden.
        assertEquals("1.", activity.findViewById<TextView>(R.id.numberText).text.toString())
        assertTrue(find(activity.findViewById(R.id.groupPresent)) { it is TextView && it.text.toString() == "Adam Nowak" } != null)
        assertTrue(!activity.findViewById<View>(R.id.editButton).isShown)
        // A mode button marks her: shown at once, sent in the background.
        activity.findViewById<View>(R.id.buttonPresent).performClick()
        idle()
        // Marking moves the student to the present group and advances to the next one before any
        // request is checked.
        assertEquals("Tomasz Mazur", activity.findViewById<TextView>(R.id.nameText).text.toString())
        assertTrue(find(activity.findViewById(R.id.groupPresent)) { it is TextView && it.text.toString() == "Anna Krawczyk" } != null)
        assertTrue(waitUntil { server.calls("services/attendance/update_attendance").isNotEmpty() })
        val mark = server.calls("services/attendance/update_attendance").single()
        // This is the 18.12.2026 list shown as Remote in drawerOpensMyListsByMonth, and the
        // Present button posts "remote" for user 107.
        assertEquals(listOf("9002", "107", "remote"), listOf(mark.param("list_id"), mark.param("user_id"), mark.param("attendance_mode")))
        // A student's row opens the mode sheet.
        var row = find(activity.findViewById(R.id.remainingPeople)) { it is TextView && it.text.toString() == "Maria Wójcik" }!!
        // findViewById searches the whole subtree, so the loop stops at the first ancestor
        // containing a more button, the student's row.
        while (row.findViewById<View>(R.id.dotsMore) == null) row = row.parent as View
        row.findViewById<View>(R.id.dotsMore).performClick()
        chooseMode(R.id.radioButtonAbsent)
        assertTrue(waitUntil { server.calls("services/attendance/update_attendance").size == 2 })
        // Absent from the sheet is posted as "absence" for user 105 and moves her to the absent
        // group.
        assertEquals(listOf("105", "absence"), server.calls("services/attendance/update_attendance").last().let { listOf(it.param("user_id"), it.param("attendance_mode")) })
        assertTrue(find(activity.findViewById(R.id.groupAbsent)) { it is TextView && it.text.toString() == "Maria Wójcik" } != null)
        // The server refuses a mark: the posting error, then the list is fetched again.
        val fetches = server.calls("services/attendance/attendance").size
        // This mark is the third, the one answered with not_allowed.
        activity.findViewById<View>(R.id.buttonAbsent).performClick()
        press(waitForDialog("Attendance could not be saved."))
        assertTrue(waitUntil { server.calls("services/attendance/attendance").size > fetches })
    }

    @Test
    fun aStudentWithNoRecordedSexIsCurrentWithTheFemaleLabels() {
        // Reads the list file at that path relative to the working directory and sets Anna
        // Krawczyk's sex to null; replace needs the exact spacing, otherwise the text stays
        // unchanged.
        val list = File("stubs/api-server/data/services/attendance/attendance/9002.json").readText()
            .replace("\"last_name\": \"Krawczyk\", \"sex\": \"F\"", "\"last_name\": \"Krawczyk\", \"sex\": null")
        openGroupLists(mapOf("services/attendance/attendance/9002.json" to list))
        waitForTexts("18.12.2026")
        clickText("18.12.2026")
        waitUntil { shownFragment() is AttendanceFragment && texts().contains("Anna Krawczyk") }
        // With no sex recorded, the plain "Absent" label shows and its button stays visible.
        assertEquals("Absent", activity.findViewById<TextView>(R.id.labelAbsent).text.toString())
        assertTrue(activity.findViewById<View>(R.id.buttonAbsent).isShown)
    }

    @Test
    fun headerOfAnUnmarkedListChangesItsMode() {
        openGroupLists()
        waitForTexts("04.12.2026")
        clickText("04.12.2026")
        // 04.12.2026 is unmarked, so the header edit button shows, unlike on the half-marked
        // 18.12.2026 list.
        waitUntil { shownFragment() is AttendanceFragment && activity.findViewById<View>(R.id.editButton)?.isShown == true }
        activity.findViewById<View>(R.id.editButton).performClick()
        chooseMode(R.id.radioButtonRemote)
        assertTrue(waitUntil { server.calls("services/attendance/change_list_mode").isNotEmpty() })
        val change = server.calls("services/attendance/change_list_mode").single()
        // List 9003, the 04.12.2026 one, with Remote sent as "remote".
        assertEquals(listOf("9003", "remote"), listOf(change.param("list_id"), change.param("mode")))
        // Back on the group's lists.
        assertTrue(waitUntil { shownFragment() is AttendanceListFragment })
    }

    @Test
    fun summaryCountsEachStudentsMarksWithHistograms() {
        openGroupLists()
        waitForTexts("Attendance summary")
        clickText("Attendance summary")
        // Waits for a student's name so the summary holds every list's data before the charts are
        // read.
        assertTrue(waitUntil { shownFragment() is AttendanceSummaryFragment && texts().contains("Piotr Zając") })
        // One attendance fetch per list; toSet ignores repeated fetches of the same list.
        assertEquals(setOf("9001", "9002", "9003"), server.calls("services/attendance/attendance").map { it.param("list_id") }.toSet())
        // How many students have 0, 1, ... marks of each mode.
        val histograms = listOf(R.id.chartIntramural, R.id.chartRemote, R.id.chartJustified, R.id.chartAbsent)
            .map { id -> activity.findViewById<BarChart>(id).data.dataSet.entries.map { it.y.toInt() } }
        // Each entry's y counts students: [3, 5] for in class means three students with no such
        // mark and five with one; every chart sums to 8 students.
        assertEquals(listOf(listOf(3, 5), listOf(5, 3), listOf(7, 1), listOf(5, 3)), histograms)
        // The statistics card's title and each chart's mode.
        val stats = (find(activity.window.decorView) { it is app.attendance.AttendanceSummaryView } as app.attendance.AttendanceSummaryView).binding
        assertEquals(listOf("Attendance summary", "Present in class", "Present remotely", "Excused", "Absent"),
            listOf(stats.description, stats.labelIntramural, stats.labelRemote, stats.labelJustified, stats.labelAbsent).map { it.text.toString() })
        // Piotr Zając: one justified absence, two lists without a mark.
        var row = find(activity.window.decorView) { it is TextView && it.text.toString() == "Piotr Zając" }!!
        while (row.findViewById<View>(R.id.unknownCount) == null) row = row.parent as View
        // Piotr's five counts add up to 3, one per list: 0 in class, 0 remote, 1 excused, 0
        // absent, 2 not marked.
        assertEquals(listOf("0", "1", "2"), listOf(R.id.intramuralCount, R.id.justifiedCount, R.id.unknownCount)
            .map { row.findViewById<TextView>(it).text.toString() })
        // Each count shows with its mode's name.
        assertEquals(listOf("Piotr Zając", "Present in class", "0", "Present remotely", "0", "Excused", "1", "Absent", "0", "Not marked", "2"), texts(row))
    }
}
