/*
 * Sends the add-group model's current selections to the server as the new content and name of an
 * existing custom group. On success it refreshes the shared group list view model, shows a
 * confirmation snackbar and leaves the screen through the back stack. An API error shows the
 * server's message or a default update-failure text, while any other exception is rethrown to the
 * caller.
 */
package usergroups

import app.base.usosViewModel
import app.format.getLocalizedString
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment
import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListViewModel
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.updateCustomGroup
import pl.lodz.uni.musos.R
import umail.model.AddUserGroupModel
import app.util.showSnackbar
import app.util.popBackStackIfStacked

suspend fun updateCustomGroupAction(
    model: AddUserGroupModel,
    groupId: String,
    groupName: String,
    fragment: AddUserGroupFragment
) {
    runCatching {
        // Primary groups come before exam groups in the merged list, in the same order the create
        // action uses.
        val groups = model.selectedPrimaryGroups.toList() + model.selectedExamGroups
        val customGroups = model.selectedCustomGroups.toList()
        val students = model.selectedUserModels.keys.toList()
        val emails = model.selectedEmails.toList()

        updateCustomGroup(groupId, groupName, groups, customGroups, students, emails)
    }.onSuccess {
        val groupsVM = fragment.usosViewModel(GroupsUserListViewModel::class)
        groupsVM.refresh()
        showSnackbar(
            fragment.pageBinding.root,
            fragment.context!!.getString(
                R.string.fragment_group_update_success
            ),
            0
        )
        fragment.popBackStackIfStacked()
    }.onFailure { exception ->
        when (exception) {
            is ApiException -> {
                val errorString = exception.error?.userMessages?.genericMessage
                showSnackbar(
                    fragment.pageBinding.root,
                    errorString?.let { getLocalizedString(it) }
                        ?: fragment.context!!.getString(R.string.fragment_group_update_failure))
            }
            else -> throw exception
        }
    }
}
