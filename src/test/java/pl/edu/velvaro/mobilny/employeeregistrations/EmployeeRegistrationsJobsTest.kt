package pl.edu.velvaro.mobilny.employeeregistrations

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pl.edu.velvaro.mobilny.JobTest
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingsFragment
import pl.lodz.uni.musos.R

/** Jobs of issue [O]: a lecturer's meetings, their dates, participants and notes, from the drawer. */
// A tall screen, so that the lists lay out every row of the stand-in data.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class EmployeeRegistrationsJobsTest : JobTest() {
    private fun withId(id: Int, root: View = activity.window.decorView, out: MutableList<View> = mutableListOf()): List<View> {
        if (root.id == id && root.isShown) out += root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) withId(id, root.getChildAt(i), out)
        return out
    }

    private fun click(view: View) { view.performClick(); idle() }

    private fun openMeetings() {
        startMain()
        openDrawerItem(R.id.nav_employee_registrations)
        waitForTexts("Meetings")
        clickText("Meetings")
        waitUntil { shownFragment() is MeetingsFragment && texts().contains("Office hours") }
    }

    private fun openParticipants() {
        openMeetings()
        clickText("Office hours")
        waitUntil { shownFragment() is MeetingDatesFragment && texts().contains("1/5") }
        clickText("1/5")
        waitUntil { shownFragment() is MeetingParticipantsFragment && texts().contains("Kowal Jan") }
    }

    @Test
    fun hubOpensTheLecturersMeetings() {
        startMain()
        openDrawerItem(R.id.nav_employee_registrations)
        waitForTexts("Meetings")
        clickText("Meetings")
        waitUntil { shownFragment() is MeetingsFragment }
        assertTrue(shownFragment().toString(), shownFragment() is MeetingsFragment)
    }

    @Test
    fun meetingsUpcomingOrAllOpenTheirDates() {
        openMeetings()
        assertFalse(texts().toString(), "Test retake" in texts())
        click(withId(R.id.allMeetingsFilter).first())
        waitForTexts("Office hours", "Test retake")
        clickText("Office hours")
        waitUntil { shownFragment() is MeetingDatesFragment }
        waitUntil { server.calls("services/meetings/employee_meeting_dates").isNotEmpty() }
        assertEquals("E1", server.calls("services/meetings/employee_meeting_dates").single().param("meeting_id"))
    }

    @Test
    fun meetingDatesUpcomingOrAllOpenParticipants() {
        openMeetings()
        clickText("Office hours")
        // Upcoming: the two future dates; all: the past one too.
        waitForTexts("Office hours", "Winter semester 2025/26", "1/5", "0/5", "Bring your record book")
        assertFalse(texts().toString(), "2/5" in texts())
        click(withId(R.id.allMeetingsFilter).first())
        waitForTexts("2/5")
        clickText("1/5")
        waitUntil { shownFragment() is MeetingParticipantsFragment }
        waitUntil { server.calls("services/meetings/participants").isNotEmpty() }
        assertEquals("ED1", server.calls("services/meetings/participants").single().param("meeting_date_id"))
    }

    @Test
    fun participantsByListAcceptAndReject() {
        openParticipants()
        assertFalse(texts().toString(), "Lis Ewa" in texts() || "Wrona Olga" in texts())
        click(withId(R.id.rejectedListFilter).first())
        waitForTexts("Wrona Olga")
        click(withId(R.id.reserveListFilter).first())
        waitForTexts("Lis Ewa")
        click(withId(R.id.imageButtonAccept).first())
        waitUntil { server.calls("services/meetings/accept_participant").isNotEmpty() }
        assertEquals("EP2", server.calls("services/meetings/accept_participant").single().param("participant_id"))
        waitForTexts("The participant has been accepted.")
        click(withId(R.id.mainListFilter).first())
        waitForTexts("Kowal Jan")
        click(withId(R.id.imageButtonReject).first())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val reason = find(dialog.window!!.decorView) { it.id == R.id.rejectionReason } as pl.edu.velvaro.mobilny.base.components.DropdownView
        clickText("Choose a reason", reason)
        clickText("No seats left", dialog.window!!.decorView)
        (find(dialog.window!!.decorView) { it.id == R.id.comment } as TextView).text = "Full already"
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { server.calls("services/meetings/reject_participant").isNotEmpty() }
        val sent = server.calls("services/meetings/reject_participant").single()
        assertEquals(listOf("EP1", "RS1", "Full already"), listOf(sent.param("participant_id"), sent.param("substantiation_id"), sent.param("message")))
        // The dialog closes and the list is loaded again.
        assertTrue(waitUntil { !dialog.isShowing && server.calls("services/meetings/participants").size >= 3 })
    }

    @Test
    fun participantProfileSavesAChangedNote() {
        openParticipants()
        clickText("Kowal Jan")
        waitUntil { shownFragment() is MeetingParticipantFragment && texts().contains("Physics") }
        val note = withId(R.id.publicNote).first().let { find(it) { v -> v is EditText } as EditText }
        assertEquals("Prepared well", note.text.toString())
        note.setText("Prepared very well")
        idle()
        click(withId(R.id.save).first())
        waitUntil { server.calls("services/meetings/put_note").isNotEmpty() }
        val sent = server.calls("services/meetings/put_note").single()
        assertEquals(listOf("public", "Prepared very well", "2001", "WFI", "2025Z"),
            listOf(sent.param("note_type"), sent.param("note"), sent.param("user_id"), sent.param("faculty_id"), sent.param("term_id")))
    }
}
