/*
 * Walks a lecturer's meeting screens from the drawer under Robolectric: the meetings list, a
 * meeting's dates, a date's participants, a participant's profile and the dialog that adds a
 * participant. Each test checks the texts shown and the parameters of the requests server records.
 * Screens are reached through openMeetings and openParticipants, which wait for a fragment type
 * and a known text before returning. Views are found with withId, which returns only views that
 * are shown. Date cards start folded, so expandDates unfolds them before their seat counts can be
 * clicked.
 */
package pl.edu.velvaro.mobilny.employeeregistrations

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import employee.meetings.ui.MeetingDateItemView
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

/** A lecturer's meetings, their dates, participants and notes, from the drawer. */
// A tall screen, so that the lists lay out every row of the stand-in data.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class EmployeeRegistrationsJobsTest : JobTest() {
    /**
     * Collects every shown view with this id, depth first and in child order, so first() is the
     * earliest in the hierarchy; out is passed down the recursion and returned. isShown also needs
     * every ancestor visible, so a view inside a GONE container is never returned, and an empty
     * list means no such view is shown.
     */
    private fun withId(id: Int, root: View = activity.window.decorView, out: MutableList<View> = mutableListOf()): List<View> {
        if (root.id == id && root.isShown) out += root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) withId(id, root.getChildAt(i), out)
        return out
    }

    /**
     * Runs idle after the click, so what the click posts is handled before the test goes on.
     */
    private fun click(view: View) { view.performClick(); idle() }

    /** Unfolds each shown date card whose details are folded (btnExpand folds an unfolded one again). */
    private fun expandDates() = withId(R.id.btnExpand).filter { button ->
        generateSequence(button) { it.parent as? View }.filterIsInstance<MeetingDateItemView>().first()
            .binding.meetingDatesExpandedContainer.visibility == View.GONE
    }.forEach(::click)

    /**
     * Opens the employee registrations hub, then its Meetings entry, and waits until the meetings
     * fragment lists Office hours from the default list.
     */
    private fun openMeetings() {
        startMain()
        openDrawerItem(R.id.nav_employee_registrations)
        waitForTexts("Meetings")
        clickText("Meetings")
        waitUntil { shownFragment() is MeetingsFragment && texts().contains("Office hours") }
    }

    /**
     * Opens the participants of the upcoming date showing 1/5 seats. It waits for the two date
     * cards' expand buttons and unfolds them so their seat counts show, then clicks that count and
     * waits for a participant of the main list.
     */
    private fun openParticipants() {
        openMeetings()
        clickText("Office hours")
        waitUntil { shownFragment() is MeetingDatesFragment && withId(R.id.btnExpand).size == 2 }
        expandDates()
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
        // The shown fragment's toString is the message when the check fails.
        assertTrue(shownFragment().toString(), shownFragment() is MeetingsFragment)
    }

    @Test
    fun meetingsUpcomingOrAllOpenTheirDates() {
        openMeetings()
        // The default list leaves out a meeting that is not upcoming; only All adds it.
        assertFalse(texts().toString(), "Test retake" in texts())
        clickText("All")
        waitForTexts("Office hours", "Test retake")
        // The active meeting is both upcoming and ongoing, and is listed once.
        assertEquals(texts().toString(), 1, texts().count { it == "Office hours" })
        clickText("Office hours")
        waitUntil { shownFragment() is MeetingDatesFragment }
        waitUntil { server.calls("services/meetings/employee_meeting_dates").isNotEmpty() }
        // Opening a meeting loads its dates exactly once, by meeting_id.
        assertEquals("E1", server.calls("services/meetings/employee_meeting_dates").single().param("meeting_id"))
    }

    @Test
    fun meetingDatesUpcomingOrAllOpenParticipants() {
        openMeetings()
        clickText("Office hours")
        waitUntil { shownFragment() is MeetingDatesFragment && withId(R.id.btnExpand).size == 2 }
        // The cards' details stay folded until their btnExpand is clicked.
        assertTrue(withId(R.id.meetingDatesExpandedContainer).isEmpty())
        expandDates()
        // Upcoming: the two future dates; all: the past one too.
        waitForTexts("Office hours", "Winter semester 2025/26", "1/5", "0/5", "Bring your record book", "Seats taken")
        assertFalse(texts().toString(), "2/5" in texts())
        clickText("All")
        // All rebuilds the list with three cards. expandDates clicks only cards still folded, so
        // the cards already open stay open.
        waitUntil { withId(R.id.btnExpand).size == 3 }
        expandDates()
        waitForTexts("2/5")
        clickText("1/5")
        waitUntil { shownFragment() is MeetingParticipantsFragment }
        waitUntil { server.calls("services/meetings/participants").isNotEmpty() }
        // A seat count opens that date's participants, loaded once by meeting_date_id.
        assertEquals("ED1", server.calls("services/meetings/participants").single().param("meeting_date_id"))
    }

    @Test
    fun participantsByListAcceptAndReject() {
        openParticipants()
        // The main list leaves out the rejected and the waiting participants, which only their own
        // tabs show.
        assertFalse(texts().toString(), "Lis Ewa" in texts() || "Wrona Olga" in texts())
        clickText("Rejected")
        waitForTexts("Wrona Olga")
        clickText("Waiting list")
        waitForTexts("Lis Ewa")
        // The accept button shows its picture at a size a finger can tap.
        assertTrue(withId(R.id.imageButtonAccept).first().let { (it as ImageButton).drawable != null && it.width > 0 && it.height > 0 })
        // Accepting the first waiting participant sends its participant_id and shows a
        // confirmation.
        click(withId(R.id.imageButtonAccept).first())
        waitUntil { server.calls("services/meetings/accept_participant").isNotEmpty() }
        assertEquals("EP2", server.calls("services/meetings/accept_participant").single().param("participant_id"))
        waitForTexts("The participant has been accepted.")
        clickText("Main list")
        waitForTexts("Kowal Jan")
        // Rejecting from the main list opens a dialog instead of sending at once; the cast expects
        // an androidx AlertDialog.
        click(withId(R.id.imageButtonReject).first())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The reason and the comment are labelled.
        assertTrue(texts(dialog.window!!.decorView).toString(), texts(dialog.window!!.decorView).containsAll(listOf("Reason for rejection", "Comment")))
        // The reason is picked by opening the DropdownView at its placeholder and clicking an
        // option shown in the dialog; the comment is typed straight into its TextView.
        val reason = find(dialog.window!!.decorView) { it.id == R.id.rejectionReason } as pl.edu.velvaro.mobilny.base.components.DropdownView
        clickText("Choose a reason", reason)
        clickText("No seats left", dialog.window!!.decorView)
        (find(dialog.window!!.decorView) { it.id == R.id.comment } as TextView).text = "Full already"
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { server.calls("services/meetings/reject_participant").isNotEmpty() }
        val sent = server.calls("services/meetings/reject_participant").single()
        // The chosen reason goes out as substantiation_id and the comment as message, beside the
        // participant's id.
        assertEquals(listOf("EP1", "RS1", "Full already"), listOf(sent.param("participant_id"), sent.param("substantiation_id"), sent.param("message")))
        // The dialog closes and the list is loaded again.
        assertTrue(waitUntil { !dialog.isShowing && server.calls("services/meetings/participants").size >= 3 })
    }

    @Test
    fun participantProfileSavesAChangedNote() {
        openParticipants()
        // The profile is ready once its fragment shows the programme name.
        clickText("Kowal Jan")
        waitUntil { shownFragment() is MeetingParticipantFragment && texts().contains("Physics") }
        // The studies section lists the participant's programme with its status.
        waitForTexts("Physics", "Active student, Admitted on 2024-10-01")
        // withId returns the public note's layout, and find picks the EditText inside it, which
        // holds the saved note.
        val note = withId(R.id.publicNote).first().let { find(it) { v -> v is EditText } as EditText }
        assertEquals("Prepared well", note.text.toString())
        // Each note field says which note it holds.
        assertEquals(listOf("Public note", "Private note"), listOf(R.id.publicNote, R.id.privateNote).map { (withId(it).first() as TextInputLayout).hint.toString() })
        // After the edit, one Save sends a single put_note with the note's type, the new text and
        // the user, faculty and term ids.
        note.setText("Prepared very well")
        idle()
        clickText("Save")
        waitUntil { server.calls("services/meetings/put_note").isNotEmpty() }
        val sent = server.calls("services/meetings/put_note").single()
        assertEquals(listOf("public", "Prepared very well", "2001", "WFI", "2025Z"),
            listOf(sent.param("note_type"), sent.param("note"), sent.param("user_id"), sent.param("faculty_id"), sent.param("term_id")))
    }

    /**
     * Opens the participants, then the add dialog, and waits until its search field is shown
     * before returning the latest dialog.
     */
    private fun openAddParticipant(): AlertDialog {
        openParticipants()
        // The add button shows at a size a finger can tap, before it is clicked.
        assertTrue(withId(R.id.imgAddParticipant).first().let { it.width > 0 && it.height > 0 })
        click(withId(R.id.imgAddParticipant).first())
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.searchEditText)?.isShown == true })
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Sets the text of the EditText inside the TextInputLayout with this id; the !! throw when the
     * dialog has no such layout or the layout has no EditText.
     */
    private fun type(dialog: AlertDialog, id: Int, text: String) = dialog.findViewById<TextInputLayout>(id)!!.editText!!.setText(text)

    @Test
    fun addAUniversityUserFoundBySearch() {
        val dialog = openAddParticipant()
        val root = dialog.window!!.decorView
        // Nobody chosen yet: the dialog stays open and says so.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The confirm click keeps the dialog open and shows the error in textViewError.
        assertEquals("You have not chosen a person.", dialog.findViewById<TextView>(R.id.textViewError)!!.text.toString())
        // No person is shown until one is chosen.
        assertFalse(dialog.findViewById<View>(R.id.selectedPersonDetails)!!.isShown)
        // Typing the query starts a search; the last search2 call carries it with among set to
        // all.
        dialog.findViewById<EditText>(R.id.searchEditText)!!.setText("Kowal")
        // The results show in the dialog; a person chosen from them gets the status and comment fields.
        assertTrue(texts(root).toString(), waitUntil { texts(root).any { "Kowalska" in it } })
        assertEquals(listOf("Kowal", "all"), server.calls("services/users/search2").last().let { listOf(it.param("query"), it.param("among")) })
        // clickText is limited to the dialog's root, so only a result row inside the dialog is
        // clicked.
        clickText(texts(root).first { "Kowalska" in it }, root)
        // Choosing a person shows the status field.
        assertTrue(dialog.findViewById<View>(R.id.statusSpinner)!!.isShown)
        type(dialog, R.id.meetingReasonComment, "Asked by e-mail")
        // Counted before confirming, so a larger count later proves the participants were fetched
        // after the sign-up.
        val loads = server.calls("services/meetings/participants").size
        // The status field is left as shown, and the sign-up sends accepted with the typed comment
        // as message.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { server.calls("services/meetings/sign_up_user").isNotEmpty() })
        val sent = server.calls("services/meetings/sign_up_user").single()
        assertEquals(listOf("2101", "ED1", "accepted", "Asked by e-mail"),
            listOf("user_id", "meeting_date_id", "status", "message").map { sent.param(it) })
        // The dialog closes and the participants are fetched again.
        assertTrue(waitUntil { !dialog.isShowing && server.calls("services/meetings/participants").size > loads })
    }

    @Test
    fun addAnOutsidePersonOnlyWithANameAndFieldsInTheirLimits() {
        val dialog = openAddParticipant()
        // The radio switches the dialog to its radioPersonNotFromUsos form. With both names empty,
        // confirming only shows an error.
        click(dialog.findViewById<View>(R.id.radioPersonNotFromUsos)!!)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Enter the first name and the last name.", dialog.findViewById<TextView>(R.id.textViewError)!!.text.toString())
        type(dialog, R.id.nameEditText, "Olga")
        type(dialog, R.id.lastNameEditText, "Nowicka")
        type(dialog, R.id.emailEditText, "olga@example.com")
        // 201 characters of contact data are rejected: confirming shows the too-long error and no
        // sign_up_external request is sent.
        type(dialog, R.id.contactDataEditText, "x".repeat(201))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Some fields are too long.", dialog.findViewById<TextView>(R.id.textViewError)!!.text.toString())
        assertTrue(server.calls("services/meetings/sign_up_external").isEmpty())
        type(dialog, R.id.contactDataEditText, "+48 600 100 200")
        // The status dropdown is opened at its current value, Accepted, and Waiting is chosen,
        // which reaches the server as waiting.
        clickText("Accepted", dialog.findViewById<View>(R.id.statusSpinner)!!)
        clickText("Waiting", dialog.findViewById<View>(R.id.statusSpinner)!!)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { server.calls("services/meetings/sign_up_external").isNotEmpty() })
        val sent = server.calls("services/meetings/sign_up_external").single()
        assertEquals(listOf("ED1", "Olga", "Nowicka", "waiting", "olga@example.com", "+48 600 100 200"),
            listOf("meeting_date_id", "first_name", "last_name", "status", "email", "contact").map { sent.param(it) })
        // A valid sign-up closes the dialog.
        assertTrue(waitUntil { !dialog.isShowing })
    }
}
