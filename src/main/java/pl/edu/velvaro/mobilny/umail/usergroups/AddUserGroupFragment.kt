/*
 * Lets the user build or edit a custom recipient group from four tabs (people and emails, course
 * groups, exam groups, other custom groups), all backed by one model held in the view model's
 * LiveData. The tab selector writes the chosen tab into the model. prepareElements then turns that
 * tab's data into list items, and createAdapter wires the checkbox and delete callbacks that
 * change the model's selection sets. Each checkbox change refreshes the per-tab counts through
 * updateTabLabels. Saving checks the name and that something is selected, then launches the create
 * or update action, and leaving with unsaved differences asks for confirmation first.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.TimestampedModel
import coroutines.CommonUtils
import databinding.UsosmailAddUserGroupBinding as DynamicCardBinding
import app.belnevik.model.ListItem
import app.format.pickLocalized as localize
import grades.ClickHandler
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.GenericListNoItems
import umail.model.AddUserGroupModel
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import pl.lodz.uni.musos.R
import usergroups.CoursePrimaryGroupItem
import usergroups.createCustomGroupAction
import usergroups.CustomGroupItem
import usergroups.ExamGroupsItem
import usergroups.GetHeaderFunction
import usergroups.GetIdFunction
import usergroups.IdDescendingComparator
import usergroups.SelectedEmailItem
import usergroups.SelectedUserItem
import usergroups.updateCustomGroupAction
import usergroups.UserGroupsAdapter
import app.util.Enableable
import app.util.addFragmentWithDefaults
import app.util.askUserToConfirm
import app.util.hideKeyboard
import app.util.popBackStackIfStacked
import view.BundleBuilder
import java.net.URLDecoder

class AddUserGroupFragment : UsosListFragment<AddUserGroupViewModel, AddUserGroupModel>(AddUserGroupViewModel::class), Enableable {

    /**
     * Set in createMainView; the recyclerView getter and the handlers below read it, so it must be
     * initialized before any of them run.
     */
    lateinit var pageBinding: DynamicCardBinding

    override val noItemsStringId: Int get() = 0

    override val searchHintRes: Int get() = 0

    /**
     * Builds the list for whichever tab the model marks as selected; each branch falls back to a
     * single GenericListNoItems row with its own message when it produces nothing.
     */
    override fun prepareElements(model: AddUserGroupModel): List<ListItem> {
        val addUserGroupModel = model as AddUserGroupModel
        when (addUserGroupModel.selectedTab) {
            GroupCategory.USERS -> {
                // Users are ordered by GetIdFunction, with ties broken by GetHeaderFunction;
                // emails come after all users in natural string order, so two users and one email
                // give three rows with the email last.
                val userModels =
                    addUserGroupModel.selectedUserModels.values.sortedWith(compareBy(GetIdFunction, GetHeaderFunction))
                return userModels.map { SelectedUserItem(it) }
                    .plus(addUserGroupModel.selectedEmails.sorted().map { SelectedEmailItem(it) }).ifEmpty {
                        val message = requireContext().getString(R.string.fragment_umail_no_users_selected)
                        listOf(GenericListNoItems(message))
                    }
            }
            GroupCategory.COURSE_GROUPS -> {
                val courseGroupItems = mutableListOf<CoursePrimaryGroupItem>()

                // Each subgroup is keyed by the term decoded from its term code
                addUserGroupModel.primaryGroupModel.subgroups.associateBy { courseGroup ->
                    val tmpMatch = Regex("""\.Umail\(\)Terms\((.+)\)""").find(courseGroup.id)
                    // Group 1 holds everything up to the last closing parenthesis, URL-decoded as
                    // UTF-8; a non-matching id or a term missing from termMap gives a null key,
                    // and associateBy keeps only the last subgroup for each key.
                    val tmpV = tmpMatch?.groups?.get(1)
                    tmpV?.value?.let { URLDecoder.decode(it, "utf-8") }?.let { addUserGroupModel.termMap[it] }
                }.toList().sortedWith(IdDescendingComparator()).forEach { p ->
                    val sectionName = localize(p.first?.name)
                    val itemSection = GenericListItemSection(sectionName)
                    p.second.subgroups.forEach {
                        courseGroupItems.add(CoursePrimaryGroupItem(it, itemSection))
                    }
                }

                return courseGroupItems.ifEmpty {
                    val message = requireContext().getString(R.string.fragment_umail_no_groups)
                    listOf(GenericListNoItems(message))
                }
            }
            GroupCategory.EXAM_GROUPS -> {
                val examGroupItems = mutableListOf<ExamGroupsItem>()

                // Exam groups are two-level: each top-level subgroup supplies the section header
                // and its own subgroups become the rows.
                addUserGroupModel.examGroupsModel.subgroups.forEach { examSection ->
                    val sectionName = localize(examSection.name)
                    val itemSection = GenericListItemSection(sectionName)
                    examSection.subgroups.forEach {
                        examGroupItems.add(ExamGroupsItem(it, itemSection))
                    }
                }

                return examGroupItems.ifEmpty {
                    val message = requireContext().getString(R.string.fragment_umail_no_groups)
                    listOf(GenericListNoItems(message))
                }
            }
            GroupCategory.CUSTOM_GROUPS -> {
                val customGroupItems = mutableListOf<CustomGroupItem>()
                addUserGroupModel.customUserGroups.forEach {
                    // Leaves out the group being edited so it is not offered as a member of
                    // itself; for a new group, groupEntity is null and every custom group is
                    // listed.
                    if (it.id != addUserGroupModel.groupEntity?.id) {
                        customGroupItems.add(CustomGroupItem(it))
                    }
                }

                return customGroupItems.ifEmpty {
                    val message = requireContext().getString(R.string.fragment_umail_no_groups)
                    listOf(GenericListNoItems(message))
                }
            }
        }
    }

    /**
     * The checked sets are copied with toSet when the adapter is built, while the checkbox
     * callbacks below change the model's own sets in place without reassigning the LiveData value
     * and then call updateTabLabels to refresh the counts.
     */
    override fun createAdapter(elements: List<ListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val model = viewModel
        val checkedPrimaryGroups = model.modelLiveData.value?.selectedPrimaryGroups?.toSet() ?: emptySet()
        val checkedExamGroups = model.modelLiveData.value?.selectedExamGroups?.toSet() ?: emptySet()
        val checkedCustomGroups = model.modelLiveData.value?.selectedCustomGroups?.toSet() ?: emptySet()
        return UserGroupsAdapter(elements,
            checkedPrimaryGroups,
            checkedExamGroups,
            checkedCustomGroups,
            { id -> clickUserCard(id) },
            DeleteUserFunction(model),
            DeleteEmailFunction(model),
            { id, checked ->
                val modelLiveData = viewModel.modelLiveData.value
                if (checked)
                    modelLiveData?.selectedPrimaryGroups?.add(id)
                else
                    modelLiveData?.selectedPrimaryGroups?.remove(id)
                updateTabLabels()
            },
            { id, checked ->
                val modelLiveData = viewModel.modelLiveData.value
                if (checked)
                    modelLiveData?.selectedExamGroups?.add(id)
                else
                    modelLiveData?.selectedExamGroups?.remove(id)
                updateTabLabels()
            },
            { id, checked ->
                val modelLiveData = viewModel.modelLiveData.value
                if (checked)
                    modelLiveData?.selectedCustomGroups?.add(id)
                else
                    modelLiveData?.selectedCustomGroups?.remove(id)
                updateTabLabels()
            })
    }

    /**
     * Opens the tapped user's profile by passing the id under USER_ID to a new
     * UserDisplayFragment.
     */
    private fun clickUserCard(userId: String) {
        val userDisplayFragment = UserDisplayFragment()
        userDisplayFragment.arguments = BundleBuilder.build("USER_ID" to userId)
        addFragmentWithDefaults(
            userDisplayFragment,
            parentFragmentManager,
        )
    }

    override val navItemId: Int get() = R.id.nav_none

    override val recyclerView: RecyclerView get() = pageBinding.recycler

    /**
     * Appends the current selection count to each tab title; the users tab counts user models plus
     * typed emails, so three users and two emails show the title followed by (5). Needs a loaded
     * model, since the value is read with !!.
     */
    fun updateTabLabels() {
        val addUserGroupModel = viewModel.modelLiveData.value!!

        val selectedTabs = mapOf(
            GroupCategory.USERS to addUserGroupModel.selectedUserModels.size + addUserGroupModel.selectedEmails.size,
            GroupCategory.COURSE_GROUPS to addUserGroupModel.selectedPrimaryGroups.size,
            GroupCategory.EXAM_GROUPS to addUserGroupModel.selectedExamGroups.size,
            GroupCategory.CUSTOM_GROUPS to addUserGroupModel.selectedCustomGroups.size,
        )

        val tabLabels = tabTitles.map { key ->
            "${requireContext().getString(key.key)} (${selectedTabs[key.value]})"
        }

        // The selector holds one TextView per tab, in the same order as the labels
        val selectorView = pageBinding.tabSelect
        // Throws IllegalArgumentException if the selector's child count differs from the number of
        // labels.
        require(selectorView.itemsContainer.childCount == tabLabels.size)
        selectorView.itemsContainer.children.zip(tabLabels.asSequence()).forEach { (view, label) ->
            (view as? TextView)?.text = label
        }
    }

    /**
     * A USER_GROUP_ID argument means an existing group is being edited; without it, the new-group
     * title is used.
     */
    override fun getTitleRes(): Int =
        if (arguments?.getString("USER_GROUP_ID") == null) {
            R.string.fragment_groups_new_title
        } else {
            R.string.fragment_groups_edit_title
        }

    /**
     * Hides search and shows save, since this screen only saves and is not searchable.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        menu.findItem(R.id.action_search)?.isVisible = false
        menu.findItem(R.id.action_save)?.isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                val addUserGroupModel = viewModel.modelLiveData.value!!

                // The name is trimmed before every check and before it is passed to the create or
                // update action, so surrounding spaces never count.
                val groupName = pageBinding.textGroupName.editText?.text?.toString().orEmpty().trim()

                // Returns the error text to show, or null when the name is valid: an empty name
                // fails, and a new group fails if any existing custom group has the same name. For
                // example, when editing group A, renaming it to an existing B fails while keeping
                // A passes.
                fun checkErrors(): String? {
                    if (groupName.isEmpty())
                        return requireContext().getString(R.string.fragment_group_adding_group_name_missing)

                    return if (addUserGroupModel.groupEntity == null) {
                        if (addUserGroupModel.customUserGroups.map { it.name }.contains(groupName))
                            requireContext().getString(R.string.fragment_group_adding_group_name_already_reserved)
                        else
                            null
                    } else {
                        if (addUserGroupModel.customUserGroups.map { it.name }.contains(groupName))
                            // When editing, a clash is accepted only if the trimmed name equals
                            // the edited group's stored name.
                            if (groupName == addUserGroupModel.groupEntity?.name)
                                null
                            else
                                requireContext().getString(R.string.fragment_group_adding_group_name_already_reserved)
                        else
                            null
                    }
                }
                // Assigning null clears any earlier error, so the field's error also serves as the
                // result that the next check reads.
                pageBinding.textGroupName.error = checkErrors()

                if (pageBinding.textGroupName.error != null)
                    return false

                pageBinding.textGroupName.editText?.clearFocus()

                val model = viewModel
                // Saving is refused with a toast when users, course groups, exam groups, custom
                // groups and emails are all empty.
                if (listOf(
                        addUserGroupModel.selectedUserModels.values,
                        addUserGroupModel.selectedPrimaryGroups,
                        addUserGroupModel.selectedExamGroups,
                        addUserGroupModel.selectedCustomGroups,
                        addUserGroupModel.selectedEmails
                    ).all {
                        it.isEmpty()
                    }
                ) {
                    Toast.makeText(
                        requireContext(),
                        requireContext().getString(R.string.fragment_umail_no_custom_group_recipients_selected),
                        Toast.LENGTH_SHORT
                    ).show()
                    return false
                }

                // A null groupEntity means creating; otherwise the stored id is updated. Create
                // waits for the resumed state and update for the started state, and true is
                // returned as soon as the coroutine is launched, before either action finishes.
                if (addUserGroupModel.groupEntity == null) {
                    hideKeyboard(pageBinding.root)
                    lifecycleScope.launchWhenResumed {
                        createCustomGroupAction(
                            addUserGroupModel,
                            groupName,
                            this@AddUserGroupFragment
                        )
                    }
                } else {
                    val id = addUserGroupModel.groupEntity!!.id
                    hideKeyboard(pageBinding.root)
                    lifecycleScope
                        .launchWhenStarted { updateCustomGroupAction(addUserGroupModel, id, groupName, this@AddUserGroupFragment) }
                }

                true
            }
            else -> false
        }
    }

    /**
     * Posts null to the LiveData, which is applied later on the main thread; after that, isEnabled
     * reports no changes, and updateTabLabels and save need a model to be loaded again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val model = viewModel
        model.modelLiveData.postValue(null)
    }

    override fun onModelReceived(model: AddUserGroupModel) {
        val addUserGroupModel = model as AddUserGroupModel

        // Fills the name field only while it is empty, so repeated model updates do not overwrite
        // what the user typed.
        val textView = pageBinding.textGroupName.editText
        if (textView?.text.isNullOrEmpty())
            textView?.setText(addUserGroupModel.groupEntity?.name)

        // The selector follows selectedTab through its index in tabTitles; the selected-users
        // panel and the add button are shown only on the users tab.
        pageBinding.tabSelect.selectItem(tabTitles.values.indexOf(addUserGroupModel.selectedTab))
        pageBinding.selectedUsers.visibility =
            if (addUserGroupModel.selectedTab == GroupCategory.USERS) View.VISIBLE else View.GONE
        pageBinding.add.visibility = if (addUserGroupModel.selectedTab != GroupCategory.USERS) {
            View.GONE
        } else {
            View.VISIBLE
        }

        updateTabLabels()
    }

    companion object {
        /**
         * Keys are string resources and values are the categories; the map keeps insertion order,
         * which fixes the tab order in createMainView, the label order in updateTabLabels and the
         * index passed to selectItem.
         */
        val tabTitles = mapOf(
            Pair(R.string.fragment_search_people, GroupCategory.USERS),
            Pair(R.string.fragment_umail_course_groups, GroupCategory.COURSE_GROUPS),
            Pair(R.string.fragment_groups_exam_groups, GroupCategory.EXAM_GROUPS),
            Pair(R.string.fragment_umail_custom_groups, GroupCategory.CUSTOM_GROUPS),
        )
    }

    override val isSearchable: Boolean = false

    override fun isRefreshEnabled(): Boolean = false

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        pageBinding = DynamicCardBinding.inflate(inflater, container, false)

        // Each tab click copies the model with the new selectedTab, sets it on the LiveData and
        // caches it; nothing happens while no model is loaded.
        pageBinding.tabSelect.setItems(
            tabTitles.map { key ->
                Pair(key.key) { _: Int, _: TextView ->
                    val model = viewModel
                    model.modelLiveData.value?.copy(selectedTab = key.value)?.let {
                        model.modelLiveData.value = it
                        model.saveToCache(it)
                    }
                }
            }
        )

        pageBinding.recycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        pageBinding.add.setOnClickListener(ClickHandler(this))

        // Keeps currentGroupName in step with the field by writing to the current model in place,
        // without reassigning the LiveData value; isEnabled compares it with originalGroupName.
        pageBinding.textGroupName.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val model = viewModel
                val modelLiveData = model.modelLiveData.value
                modelLiveData?.currentGroupName = s?.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        return pageBinding.root
    }

    // Asks for confirmation before leaving when the group has unsaved changes
    override fun isEnabled(): Boolean {
        val model = viewModel.modelLiveData.value
        // Each current selection and the name are compared with their stored originals; a null
        // name and an empty name count as equal, and a missing model counts as unchanged.
        val isDifferent = model?.run {
            !(originalSelectedPrimaryGroups == selectedPrimaryGroups &&
                    originalSelectedExamGroups == selectedExamGroups &&
                    originalSelectedCustomGroups == selectedCustomGroups &&
                    originalSelectedUserModels == selectedUserModels &&
                    originalSelectedEmails == selectedEmails &&
                    (originalGroupName ?: "") == (currentGroupName ?: ""))
        } ?: false

        if (isDifferent) {
            // The dialog runs in a coroutine, so true is returned before the user answers; the
            // back stack is popped only if they confirm.
            lifecycleScope.launchWhenStarted {
                if (askUserToConfirm(
                        parentFragmentManager,
                        requireContext().getString(R.string.fragment_umail_confirm_group_edit_leave)
                    )
                )
                    this@AddUserGroupFragment.popBackStackIfStacked()
            }
        }

        return isDifferent
    }

}
