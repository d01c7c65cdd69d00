/*
 * Exercises the mail module end to end: which screen the drawer item opens by staff status, mail
 * to a class group, to one person and to a unit, picking recipient groups, the sent history and
 * editing custom groups. Each test starts the app, moves by clicks on texts and views, and waits
 * on a fragment's loaded model before acting on it. The private helpers wrap these steps and
 * return the screen they reach. Results are checked on screen and in the parameters of the calls
 * in server.calls, such as primary_groups paths, message ids and group ids.
 */
package pl.edu.velvaro.mobilny.umail

import android.view.View
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.app.AlertDialog
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.GroupsModule.GroupsListFragment
import pl.edu.velvaro.mobilny.JobTest
import pl.lodz.uni.musos.R
import java.io.File

/** Mail to groups, people and units, the sent history and custom groups, from the drawer item nav_usos_mail. */
@RunWith(RobolectricTestRunner::class)
class UsosMailJobsTest : JobTest() {

    @Test
    fun drawerOpensTheModuleTabsForStaffElseTheComposeScreenAlone() {
        // With the user file as served (staff_status 2), the module fragment opens with all four
        // of its tabs.
        startMain()
        openDrawerItem(R.id.nav_usos_mail)
        assertTrue(shownFragment() is UsosMailModuleFragment)
        waitForTexts("Write", "To a unit", "My groups", "Sent")
    }

    @Test
    fun composeScreenAloneWithoutTheExtendedModule() {
        // Only the staff_status field of the user file changes, to 0. With that, the drawer item
        // opens the compose screen on its own.
        startMain(mapOf("services/users/user.json" to File("stubs/api-server/data/services/users/user.json").readText().replace("\"staff_status\": 2", "\"staff_status\": 0")))
        openDrawerItem(R.id.nav_usos_mail)
        // The fragment's text is the assertion message, so a failure names what opened instead.
        assertTrue(shownFragment().toString(), shownFragment() is UsosMailSendMessageFragment)
    }

    private fun send() {
        val item = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_send)
        // Fails with "send shown" if the send item is hidden, before its action is run through the
        // menu.
        assertTrue("send shown", item.isVisible)
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_send, 0)
        idle()
    }

    /** The group page of Databases, laboratory group 3 (course unit 502). */
    private fun openDatabasesGroup(): GroupFragment {
        startMain()
        openDrawerItem(R.id.nav_groups)
        waitForTexts("Databases")
        // The click is limited to the groups list, so no other view showing "Databases" can take
        // it.
        clickText("Databases", (shownFragment() as GroupsListFragment).recyclerView)
        waitUntil { (shownFragment() as? GroupFragment)?.viewModel?.modelLiveData?.value != null }
        return shownFragment() as GroupFragment
    }

    @Test
    fun composeToAGroupChecksTheFormThenSends() {
        openDatabasesGroup().header.findViewById<View>(R.id.imageButtonGroupMail).performClick()
        // The header's mail button opens compose. The wait lasts until the group's id is in the
        // model's selected ids.
        waitUntil { (shownFragment() as? UsosMailSendMessageFragment)?.viewModel?.modelLiveData?.value?.selectedGroupIds?.isNotEmpty() == true }
        val mail = shownFragment() as UsosMailSendMessageFragment
        // The group is the recipient, shown as its course, term and class group.
        waitForTexts("Databases", "2025Z, Laboratory, group 3, INF-201")
        // An empty form is not sent: both boxes, subject and body are marked, and a toast says why.
        send()
        // An empty send sets errors on the lecturer checkbox, the subject and the body, and shows
        // one toast. No send call is made.
        assertEquals(activity.getString(R.string.fragment_umail_validation_checkbox), mail.binding.umailChbxLectuer.error)
        assertEquals(activity.getString(R.string.fragment_umail_validation_inputs), mail.binding.etUmailSubject.error)
        assertEquals(activity.getString(R.string.fragment_umail_validation_inputs), mail.binding.etUmailText.error)
        assertEquals(activity.getString(R.string.fragment_umail_validation_toast), ShadowToast.getTextOfLatestToast())
        assertTrue(server.calls("services/mailclient/send_message").isEmpty())

        // Checking the participant box alone satisfies the checkbox check.
        mail.binding.umailChbxParticipant.isChecked = true
        mail.binding.etUmailSubject.editText!!.setText("Lab moved")
        mail.binding.etUmailText.editText!!.setText("Thursday's lab is in room 102.")
        send()
        assertTrue(waitUntil { server.calls("services/mailclient/send_message").isNotEmpty() })
        val call = server.calls("services/mailclient/send_message")[0]
        // The group goes as one primary_groups path made of term, course, class type with group
        // number, then Participants().
        assertEquals(".Umail()Terms(2025Z)Courses(INF-201)Groups(LAB,3)Participants()", call.param("primary_groups"))
        assertEquals("Lab moved" to "Thursday's lab is in room 102.", call.param("subject") to call.param("content"))
        // Sent: back on the group page with the news.
        waitForTexts(activity.getString(R.string.fragment_umail_send_success))
        assertTrue(shownFragment() is GroupFragment)
    }

    @Test
    fun composeToOnePersonShowsTheServersMessageOnFailure() {
        // The send call answers 400, and its user_messages hold a message in each language. The
        // test expects the English one to be shown.
        serve(mapOf("services/mailclient/send_message.json" to """{"__status": 400, "message": "Mailbox full", "error": "mailbox_full", "reason": "mailbox_full",
            "user_messages": {"generic_message": {"pl": "Skrzynka odbiorcy jest pełna", "en": "The recipient's mailbox is full"}, "fields": {}}}"""))
        val group = openDatabasesGroup()
        // Scrolling to the last row brings the person into the list, so their row view exists to
        // be found.
        group.binding.listView.setSelection(group.binding.listView.count - 1)
        waitUntil { texts(group.requireView()).contains("Kowal Jan") }
        val person = find(group.binding.listView) { it is pl.edu.velvaro.mobilny.base.components.PersonView && texts(it).contains("Kowal Jan") }!!
        person.findViewById<View>(R.id.imageButtonUserMail).performClick()
        waitUntil { (shownFragment() as? UsosMailSendMessageFragment)?.viewModel?.modelLiveData?.value != null }
        val mail = shownFragment() as UsosMailSendMessageFragment
        // The person is the only recipient: no groups to add, no lecturer/participant boxes.
        assertEquals(View.GONE, mail.binding.addressHeader.visibility)
        // For a single person the address header is gone, and the add button is invisible but
        // still takes its space.
        assertEquals(View.INVISIBLE, mail.binding.buttonAdd.visibility)
        waitForTexts(mail.binding.userTextView.text.toString())
        assertTrue(mail.binding.userTextView.text.contains("Kowal"))
        mail.binding.etUmailSubject.editText!!.setText("Your project")
        mail.binding.etUmailText.editText!!.setText("Please send it by Friday.")
        send()
        assertTrue(waitUntil { server.calls("services/mailclient/send_message").isNotEmpty() })
        // The person is sent by user id in users, not as a primary_groups path.
        assertEquals("100", server.calls("services/mailclient/send_message")[0].param("users"))
        waitForTexts("The recipient's mailbox is full")
        // After the failure the sending overlay is hidden and the same compose instance stays
        // shown.
        assertEquals(View.GONE, mail.binding.sendingLayout.visibility)
        assertTrue(shownFragment() === mail)
    }

    @Test
    @Config(qualifiers = "h1000dp") // the groups under their section titles are all on the screen
    fun recipientGroupsArePickedInTheActionMode() {
        startMain()
        openDrawerItem(R.id.nav_usos_mail)
        val module = shownFragment() as UsosMailModuleFragment
        // The compose page is a child of the module. Its model must be loaded before the add
        // button is pressed.
        waitUntil { module.childFragmentManager.fragments.filterIsInstance<UsosMailSendMessageFragment>().firstOrNull()?.viewModel?.modelLiveData?.value != null }
        val mail = module.childFragmentManager.fragments.filterIsInstance<UsosMailSendMessageFragment>().first()
        mail.binding.buttonAdd.performClick()
        // The custom groups and the course groups, in an action mode counting the chosen ones.
        waitForTexts("0 selected", "Thesis students", "Seminar", "Laboratory, group 3, INF-201", "Lecture, group 1, INF-201")
        assertTrue(shownFragment() is UsosMailGroupSelectFragment)
        // The confirm action shows its word, not a placeholder circle.
        assertEquals("OK", (find(activity.window.decorView) { it.id == R.id.menu_confirm } as android.widget.TextView).text.toString())
        // Confirming with none chosen stays, with a toast.
        find(activity.window.decorView) { it.id == R.id.menu_confirm }!!.performClick()
        // Confirming with nothing chosen leaves the picker shown and gives a toast.
        idle()
        assertEquals(activity.getString(R.string.fragment_umail_none_selected_value), ShadowToast.getTextOfLatestToast())
        assertTrue(shownFragment() is UsosMailGroupSelectFragment)
        clickText("Laboratory, group 3, INF-201")
        clickText("Seminar")
        waitForTexts("2 selected")
        find(activity.window.decorView) { it.id == R.id.menu_confirm }!!.performClick()
        waitUntil { shownFragment() is UsosMailModuleFragment }
        // The selection keeps click order: the course group as its primary_groups path, then the
        // custom group Seminar as its id, 72.
        assertEquals(listOf(".Umail()Terms(2025Z)Courses(INF-201)Groups(LAB,3)", "72"), mail.viewModel.modelLiveData.value!!.selectedGroupIds)
        waitForTexts("Seminar", "2025Z, Laboratory, group 3, INF-201")
    }

    /** The module's page of type [T], once the drawer item opened the module. */
    private inline fun <reified T> page(): T {
        val module = shownFragment() as UsosMailModuleFragment
        // A tab's fragment may be attached only after its tab is clicked, so the wait lasts until
        // a child of type T is there.
        waitUntil { module.childFragmentManager.fragments.any { it is T } }
        return module.childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    private fun confirm() {
        // Presses the positive button of the latest dialog without checking its message.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun sentHistorySearchesDeletesAndResends() {
        startMain()
        openDrawerItem(R.id.nav_usos_mail)
        clickText("Sent")
        val history = page<UsosMailHistoryFragment>()
        // Subject, date and status of each sent message, oldest first.
        waitForTexts("Project deadline", "2026-12-10 08:00:00", "Error", "Exam dates", "Waiting", "Lab moved to room 102", "2026-12-15 10:20:00")
        // The history is requested for three statuses, joined by "|".
        assertEquals("sent|pending|error", server.calls("services/mailclient/user_messages")[0].param("statuses"))
        // Keeping only the three subjects drops dates and labels, which leaves the row order to
        // compare.
        assertEquals(listOf("Project deadline", "Exam dates", "Lab moved to room 102"), texts(history.recyclerView).filter { it in setOf("Project deadline", "Exam dates", "Lab moved to room 102") })
        // The query is typed but not submitted. It filters by subject regardless of case: "exam"
        // keeps "Exam dates" only.
        val item = searchFor("exam", submit = false)
        waitUntil { !texts(history.recyclerView).contains("Project deadline") }
        assertEquals(listOf("Exam dates"), texts(history.recyclerView).filter { it in setOf("Project deadline", "Exam dates", "Lab moved to room 102") })
        // The search is closed before the rows used below are looked up.
        item.collapseActionView()
        idle()

        // Delete asks first, then removes the message and loads the list again.
        fun row(subject: String) = find(history.recyclerView) { it is app.umail.ui.UmailHistoryItemView && texts(it).contains(subject) }!!
        // Each status under its label.
        assertEquals(listOf("Status", "Waiting"), texts(row("Exam dates")).takeLast(2))
        row("Exam dates").findViewById<View>(R.id.imgUmailHistoryItemDelete).performClick()
        confirm()
        assertTrue(waitUntil { server.calls("services/mailclient/delete_messages").isNotEmpty() })
        // The delete call names the message by its id, 5002.
        assertEquals("5002", server.calls("services/mailclient/delete_messages")[0].param("message_ids"))
        waitForTexts(activity.getString(R.string.fragment_umail_message_delete_success))
        // A second user_messages call shows that the list reloaded after the delete.
        assertTrue(waitUntil { server.calls("services/mailclient/user_messages").size == 2 })

        // Resend opens the compose screen with the message's subject and text.
        row("Lab moved to room 102").findViewById<View>(R.id.imgUmailHistoryItemResend).performClick()
        waitUntil { shownFragment() is UsosMailSendMessageFragment }
        val mail = shownFragment() as UsosMailSendMessageFragment
        assertTrue(waitUntil { mail.binding.etUmailSubject.editText!!.text.toString() == "Lab moved to room 102" })
        assertEquals("Thursday's lab is in room 102.", mail.binding.etUmailText.editText!!.text.toString())
        // Resend fetches the whole message by its id, 5003, to fill the form.
        assertEquals("5003", server.calls("services/mailclient/message").last().param("message_id"))
    }

    /** The module's "My groups" tab, once its list shows. */
    private fun openMyGroups(): pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListFragment {
        startMain()
        openDrawerItem(R.id.nav_usos_mail)
        clickText("My groups")
        val groups = page<pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListFragment>()
        waitUntil { texts(groups.recyclerView).contains("Thesis students") }
        return groups
    }

    @Test
    fun customGroupsAreListedEditedDeletedAndAdded() {
        val groups = openMyGroups()
        // A row can repeat a name across its views, so empty texts and duplicates are dropped
        // before comparing.
        assertEquals(listOf("Seminar", "Thesis students"), texts(groups.recyclerView).filter { it.isNotEmpty() }.distinct())
        fun row(name: String) = find(groups.recyclerView) { it is app.groups3.GroupItemView && texts(it).contains(name) }!!

        // Delete asks first, removes the group and loads the list again.
        row("Seminar").findViewById<View>(R.id.btnDelete).performClick()
        confirm()
        assertTrue(waitUntil { server.calls("services/csgroups/delete").isNotEmpty() })
        // Custom groups are deleted by custom_group_id: 72 is Seminar.
        assertEquals("72", server.calls("services/csgroups/delete")[0].param("custom_group_id"))
        waitForTexts(activity.getString(R.string.fragment_groups_delete_success))
        // At least two list calls are expected: the first load and the reload after the delete.
        assertTrue(waitUntil { server.calls("services/csgroups/user").size >= 2 })

        // Edit opens the group's page; "+" an empty one.
        row("Thesis students").findViewById<View>(R.id.btnEdit).performClick()
        waitUntil { shownFragment() is pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment }
        // Edit passes the group's id in USER_GROUP_ID. The page that "+" opens has no such
        // argument.
        assertEquals("71", shownFragment()!!.requireArguments().getString("USER_GROUP_ID"))
        // Popping at once returns to the tab, so its add button can be pressed right away.
        activity.supportFragmentManager.popBackStackImmediate()
        groups.requireView().findViewById<View>(R.id.btnAddUserGroup).performClick()
        idle()
        assertTrue(shownFragment() is pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment)
        assertEquals(null, shownFragment()!!.arguments?.getString("USER_GROUP_ID"))
    }

    @Test
    fun aCustomGroupIsEditedWithNameChecksAndLeavingAsksFirst() {
        val groups = openMyGroups()
        find(groups.recyclerView) { it is app.groups3.GroupItemView && texts(it).contains("Thesis students") }!!.findViewById<View>(R.id.btnEdit).performClick()
        waitUntil { (shownFragment() as? pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment)?.viewModel?.modelLiveData?.value != null }
        val edit = shownFragment() as pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment
        // The group's name, its people and addresses, and the four tabs with their counts.
        waitForTexts("Jan Kowal", "guest@example.org", "People (2)", "Course groups (0)", "Exam groups (0)", "My groups (0)")
        val name = edit.pageBinding.textGroupName
        assertEquals("Thesis students", name.editText!!.text.toString())
        // A local save that idles after running the menu action.
        fun save() = activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0).also { idle() }
        // Save checks: a name, not one of another group.
        name.editText!!.setText("")
        save()
        assertEquals(activity.getString(R.string.fragment_group_adding_group_name_missing), name.error)
        name.editText!!.setText("Seminar")
        save()
        assertEquals(activity.getString(R.string.fragment_group_adding_group_name_already_reserved), name.error)
        // Leaving with changes asks first; staying keeps the page.
        activity.onBackPressed()
        // Leaving with changes shows a dialog, and the negative button keeps the page.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(shownFragment() === edit)
        name.editText!!.setText("Thesis students 2026")
        save()
        assertTrue(waitUntil { server.calls("services/csgroups/update").isNotEmpty() })
        val call = server.calls("services/csgroups/update")[0]
        // The update sends the id, the new name and the group's people and addresses as they were,
        // with the person as user id 100.
        assertEquals(listOf("71", "Thesis students 2026", "100", "guest@example.org"), listOf(call.param("custom_group_id"), call.param("name"), call.param("users"), call.param("emails")))
        // After the update the screen returns to the module.
        assertTrue(waitUntil { shownFragment() is UsosMailModuleFragment })
    }

    @Test
    fun mailAUnitPicksTheAddressByCaseCategory() {
        startMain()
        openDrawerItem(R.id.nav_usos_mail)
        clickText("To a unit")
        val unit = page<UsosMailSendMessageToUnitFragment>()
        waitUntil { unit.viewModel.modelLiveData.value != null }
        unit.binding.etUmailSubject.editText!!.setText("Scholarship form")
        unit.binding.etUmailText.editText!!.setText("Where do I hand it in?")
        // No unit chosen: no recipient, nothing sent.
        send()
        // With no unit there is no recipient: a message shows, nothing is sent and the add button
        // stays visible.
        waitForTexts(activity.getString(R.string.fragment_umail_validation_no_recipient))
        assertTrue(server.calls("services/mailclient/send_message").isEmpty())
        assertEquals(View.VISIBLE, unit.binding.buttonAdd.visibility)
        unit.binding.buttonAdd.performClick()
        waitUntil { shownFragment() is UsosMailUnitSelectFragment }
        // The picker covers the form below it: it draws the window's background and takes the taps on its empty parts.
        assertTrue(shownFragment()!!.requireView().run { isClickable && background?.opacity == android.graphics.PixelFormat.OPAQUE })
        // The click is limited to the picker's list, so the form below cannot take it.
        clickText("Faculty of Economics", (shownFragment() as UsosMailUnitSelectFragment).recyclerView)
        waitUntil { shownFragment() is UsosMailModuleFragment }
        // The unit's case categories; the first one's address until another is picked.
        waitForTexts("Faculty of Economics", "Dean's office")
        // recipientEmail follows the chosen case category. It holds the first category's address
        // at once, and another category's address once that category is picked in the selector.
        assertEquals("dean.office@wek.example.edu", unit.recipientEmail)
        unit.binding.selectCategory.binding.root.performClick()
        clickText("Scholarships", unit.binding.selectCategory)
        assertEquals("scholarships@wek.example.edu", unit.recipientEmail)
        send()
        assertTrue(waitUntil { server.calls("services/mailclient/send_message").isNotEmpty() })
        val call = server.calls("services/mailclient/send_message")[0]
        // Unit mail goes to one address in email, with subject and content as typed.
        assertEquals(listOf("scholarships@wek.example.edu", "Scholarship form", "Where do I hand it in?"), listOf(call.param("email"), call.param("subject"), call.param("content")))
        waitForTexts(activity.getString(R.string.fragment_umail_send_success))
    }
}
