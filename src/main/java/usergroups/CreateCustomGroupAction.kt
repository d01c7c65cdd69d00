/*
 * Turns the selections held in an add-group model into a new custom group on the server. On
 * success it refreshes the group list view model, confirms with a snackbar and opens a new
 * add-group screen for the created group. An API error shows the server's message or a default
 * failure text, and any other exception is rethrown.
 */
package usergroups

import androidx.core.os.bundleOf
import app.base.usosViewModel
import app.format.getLocalizedString
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment
import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListViewModel
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.createCustomGroup
import pl.lodz.uni.musos.R
import umail.model.AddUserGroupModel
import util.addFragment
import app.util.showSnackbar

/**
 * Create a group on account (through api call)
 * then go to update user group fragment,
 * in that fragment pass a new group's id in arguments, handle group editiing
 * also handle exceptions
 */
suspend fun createCustomGroupAction(
    model: AddUserGroupModel,
    groupName: String,
    fragment: AddUserGroupFragment
) {
    runCatching {
        val students = model.selectedUserModels.keys.toList()
        val customGroups = model.selectedCustomGroups.toList()
        // Primary groups come first, followed by exam groups, in one list.
        val groups = model.selectedPrimaryGroups.toList() + model.selectedExamGroups
        val emails = model.selectedEmails.toList()

        createCustomGroup(groupName, groups, customGroups, students, emails)
    }.onSuccess {
        val groupsVM = fragment.usosViewModel(GroupsUserListViewModel::class)
        groupsVM.refresh()
        showSnackbar(
            fragment.pageBinding.root,
            fragment.context!!.getString(R.string.fragment_group_create_success),
            0
        )

        addFragment(
            AddUserGroupFragment().apply {
                // The id returned by the create call is what lets the new screen edit the group
                // just made.
                arguments = bundleOf("USER_GROUP_ID" to it.customGroupId)
            },
            fragment.parentFragmentManager,
            false,
            false
        )
    }.onFailure { exception ->
        when (exception) {
            is ApiException -> {
                // A null anywhere along this chain falls back to the default create-failure string
                // below.
                val errorString = exception.error?.userMessages?.genericMessage
                showSnackbar(
                    fragment.pageBinding.root,
                    errorString?.let { getLocalizedString(it) }
                        ?: fragment.context!!.getString(R.string.fragment_group_create_failure))
            }
            else -> throw exception
        }
    }
}
