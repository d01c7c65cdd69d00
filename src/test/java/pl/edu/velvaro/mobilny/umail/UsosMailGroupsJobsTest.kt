/*
 * Drives the mail module's custom-group page through its screens: the "My groups" tab, then a
 * group page, then the add-person dialog, with each helper waiting on the previous screen's loaded
 * model before returning it. The tests check the dialog's person search and address check, the
 * name checks made on save, the toast for a missing recipient, the confirmation on leaving, and
 * the parameters of the create call in server.calls. The helpers build on one another:
 * openGroupPage starts the app itself through openGroupsTab, and openAddPersonDialog needs the
 * page that it returns.
 */
package pl.edu.velvaro.mobilny.umail

import android.view.View
import android.widget.TextView
import android.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pl.edu.velvaro.mobilny.JobTest
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListFragment
import pl.lodz.uni.musos.R

/** The custom groups of the mail module's "My groups" tab. */
@RunWith(RobolectricTestRunner::class)
class UsosMailGroupsJobsTest : JobTest() {

    /** The "My groups" tab of the mail module, its groups loaded. */
    private fun openGroupsTab(): GroupsUserListFragment {
        startMain()
        openDrawerItem(R.id.nav_usos_mail)
        waitForTexts("My groups")
        clickText("My groups")
        // The tab is a child of the module fragment, so it is looked up in the module's child
        // manager, not the activity's. tab() runs the lookup again on each call because the child
        // may not be attached yet.
        val module = shownFragment() as UsosMailModuleFragment
        fun tab() = module.childFragmentManager.fragments.filterIsInstance<GroupsUserListFragment>().firstOrNull()
        // Returning only after the tab's model is set means callers never get an unloaded list.
        // The !! below assumes the wait ended with the tab present.
        waitUntil { tab()?.viewModel?.modelLiveData?.value != null }
        return tab()!!
    }

    /** The page shown once its model is loaded (a new group's from the tab's "+" unless [open] says otherwise). */
    private fun openGroupPage(open: (GroupsUserListFragment) -> Unit = { it.requireView().findViewById<View>(R.id.btnAddUserGroup).performClick() }): AddUserGroupFragment {
        // By default the tab's "+" button is clicked, which opens an empty new-group page. A
        // caller may pass another action instead, such as a group's edit button.
        open(openGroupsTab())
        idle()
        // Right after the click the shown fragment may still be the module, so the safe cast keeps
        // the wait going until the group page shows with its model.
        waitUntil { (shownFragment() as? AddUserGroupFragment)?.viewModel?.modelLiveData?.value != null }
        return shownFragment() as AddUserGroupFragment
    }

    private fun openAddPersonDialog(page: AddUserGroupFragment): AddUserToGroupDialogFragment {
        page.pageBinding.add.performClick()
        idle()
        // The dialog is found by its tag in the activity's manager. Waiting for its main view to
        // be visible lets any loading state end before the test types into it.
        val dialog = activity.supportFragmentManager.findFragmentByTag("AddUserToGroupDialogFragment") as AddUserToGroupDialogFragment
        waitUntil { dialog.mainView.visibility == View.VISIBLE }
        return dialog
    }

    private fun save() {
        // Runs the toolbar's save item through the menu, with no click on a view.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0)
        idle()
    }

    /** Answers the shown confirmation of [question]: yes or no. */
    private fun answer(yes: Boolean, question: String) {
        // Waits for a showing dialog and checks that its message is the expected question, so a
        // different dialog fails the test. Only then does it press the positive or negative
        // button.
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals(question, ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(if (yes) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
    }

    @Test
    fun addPersonDialogFindsPeopleOrTakesACheckedAddress() {
        val page = openGroupPage()
        var dialog = openAddPersonDialog(page)
        dialog.binding.textSearch.editText!!.setText("Kowal")
        dialog.binding.iconSearch.performClick()
        waitUntil { texts(dialog.binding.recycler).contains("Kowalska Marta") }
        // The last recorded search call carries the typed text, unchanged, as its query.
        assertEquals("Kowal", server.calls("services/users/search2").last().param("query"))
        // A found person joins the group's people and the dialog closes.
        clickText("Kowalska Marta", dialog.binding.recycler)
        // A pick closes the dialog; the wait checks that it is no longer added.
        assertTrue(waitUntil { !dialog.isAdded })
        waitForTexts("People (1)", "Marta Kowalska")

        // A typed address is checked: a bad one marks the field, a good one joins the people.
        dialog = openAddPersonDialog(page)
        dialog.binding.textEmail.editText!!.setText("guest at example.org")
        dialog.binding.addButton.performClick()
        // An address without an @ fails the check. The field's error is set at once, with no idle
        // before the assertion.
        assertEquals(activity.getString(R.string.message_invalid_email_address), dialog.binding.textEmail.error)
        dialog.binding.textEmail.editText!!.setText("Guest@Example.org")
        dialog.binding.addButton.performClick()
        idle()
        // The address is kept as typed, mixed case included, in the page model's selectedEmails
        // set.
        assertEquals(setOf("Guest@Example.org"), page.viewModel.modelLiveData.value!!.selectedEmails)
        waitForTexts("People (2)", "Guest@Example.org")
    }

    @Test
    fun newGroupIsSavedWithAFreeNameAndARecipientAndLeavingAsksFirst() {
        val page = openGroupPage()
        waitForTexts("People (0)", "Course groups (0)", "Exam groups (0)", "My groups (0)")
        val name = page.pageBinding.textGroupName
        // Save runs its checks in this order: the name is empty, then the name belongs to an
        // existing group, then no recipient is chosen. The last check clears the name error and
        // shows a toast, and none of the three makes a create call.
        save()
        assertEquals(activity.getString(R.string.fragment_group_adding_group_name_missing), name.error)
        name.editText!!.setText("Seminar")
        save()
        assertEquals(activity.getString(R.string.fragment_group_adding_group_name_already_reserved), name.error)
        name.editText!!.setText("Lab group")
        save()
        assertEquals(null, name.error)
        assertEquals(activity.getString(R.string.fragment_umail_no_custom_group_recipients_selected), ShadowToast.getTextOfLatestToast())
        assertTrue(server.calls("services/csgroups/create").isEmpty())

        // Back with unsaved changes asks first; "no" stays on the page.
        activity.onBackPressed()
        // The typed name counts as an unsaved change, so going back asks first. Answering no keeps
        // the same page instance.
        idle()
        answer(false, activity.getString(R.string.fragment_umail_confirm_group_edit_leave))
        assertTrue(shownFragment() === page)

        // Picking one date of an exam group adds one primary group, so the tab count shows 1 and
        // save goes on.
        clickText("Exam groups (0)")
        waitForTexts("Databases exam")
        (find(page.recyclerView) { it is usergroups.GroupNodeView }!! as usergroups.GroupNodeView).binding.clickableOverlay.performClick()
        clickText("First date")
        waitForTexts("Exam groups (1)")
        save()
        assertTrue(waitUntil { server.calls("services/csgroups/create").isNotEmpty() })
        val call = server.calls("services/csgroups/create")[0]
        // The group's primary_groups is the exam path built from the term, exam and session ids.
        assertEquals("Lab group" to ".Exams()Terms(2025Z)Exams(801)Sessions(1)", call.param("name") to call.param("primary_groups"))
        // Created: the new group opens for editing.
        assertTrue(waitUntil { (shownFragment() as? AddUserGroupFragment)?.arguments?.getString("USER_GROUP_ID") == "73" })
        waitForTexts(activity.getString(R.string.fragment_groups_edit_title), "Exam groups (1)")
    }
}
