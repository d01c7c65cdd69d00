/*
 * Lists the user's custom groups, sorted, with an add button and edit and delete actions on each
 * group. prepareElements turns the model's groups into ContentItems that carry the whole group.
 * createAdapter hands items to a GroupsAdapter with two callbacks. Editing opens
 * AddUserGroupFragment with the group key. Deleting asks for confirmation, removes the group,
 * reloads the list and reports the outcome in a snackbar.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.ContentItem
import app.groups.GroupsAdapter
import app.groups2.UserGroupListModel
import app.util.addFragmentWithDefaults
import app.util.askUserToConfirm
import app.util.showSnackbarResourceWithDefaults
import databinding.FragmentGroupsUserListBinding as FragmentPaymentsBinding
import app.belnevik.model.ListItem
import grades.ClickHandler
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.usosapi.removeUserGroup
import pl.lodz.uni.musos.R
import usergroups.ItemComparator
import view.BundleBuilder
import kotlin.coroutines.cancellation.CancellationException

class GroupsUserListFragment :
    UsosListFragment<GroupsUserListViewModel, UserGroupListModel>
        (GroupsUserListViewModel::class) {
    @get:IdRes
    override val navItemId get() = 0

    @StringRes
    override fun getTitleRes() = titleResId

    @get:StringRes
    override val noItemsStringId: Int get() = noGroupsResId

    @get:StringRes
    override val searchHintRes: Int get() = findGroupsHintResId

    /**
     * Reads listBinding, so using it before createMainView assigns the binding throws.
     */
    override val recyclerView: RecyclerView get() {
        return listBinding.recyclerView
    }

    private lateinit var listBinding: FragmentPaymentsBinding
    private val titleResId = R.string.fragment_umail_title
    private val noGroupsResId = R.string.fragment_groups_user_list_no_groups
    private val findGroupsHintResId = R.string.fragment_groups_user_find_groups_hint

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_groups_user_list, container, false)
            // Add the new view to the container view group.
        container!!.addView(view)

        listBinding = FragmentPaymentsBinding.bind(view)

        // Goes through the recyclerView getter, so listBinding must already be bound on the line
        // above.
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)

        return listBinding.root
    }

    override fun onModelReceived(model: UserGroupListModel) {
        // Each received model sets a new listener on the add button, replacing the previous one.
        listBinding.btnAddUserGroup.setOnClickListener(ClickHandler(this))
    }

    override fun createAdapter(elements: List<ListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return GroupsAdapter(
                    elements,
                    onGroupEdit = { key ->
                        (
                            AddUserGroupFragment().apply {
                                // The edit screen gets the group key under USER_GROUP_ID.
                                arguments = BundleBuilder.build("USER_GROUP_ID" to key)
                            }).addFragmentWithDefaults(requireActivity().supportFragmentManager
                        )
                    },
                    onGroupDelete = { key ->
                        lifecycleScope.launchWhenResumed {
                            // Suspends until the user answers; launchWhenResumed also pauses the
                            // block whenever the fragment is not resumed.
                            val confirmed = askUserToConfirm(
                                fragmentManager =  parentFragmentManager,
                                message = context.getString(R.string.fragment_groups_delete_confirmation)
                            )
                            if (!confirmed) return@launchWhenResumed

                            // runCatching turns any exception from the removal but cancellation
                            // into a failed Result. The outcome then only picks the message instead
                            // of ending the coroutine.
                            val deleteSuccess = runCatching { removeUserGroup(key) }
                                .onFailure { if (it is CancellationException) throw it }
                            // A caught failure only picks the error message; the reload and the
                            // snackbar below run in both cases.
                            val resId = if (deleteSuccess.isSuccess) {
                                R.string.fragment_groups_delete_success
                            } else {
                                R.string.fragment_groups_delete_error
                            }

                                // The list reloads before the snackbar appears, whether or not the
                                // removal succeeded.
                                refresh()
                            showSnackbarResourceWithDefaults(listBinding.root, resId)
                        }
                    }
                )
    }

    internal companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Sorts the groups with ItemComparator, uses each name as both title and description, and
     * stores the whole group in the item's arguments under USER_GROUP.
     */
    override fun prepareElements(model: UserGroupListModel): List<ListItem> {
        return model.groups
            .sortedWith(ItemComparator())
            .map {
                ContentItem(
                    title = it.name,
                    description = it.name,
                    arguments = BundleBuilder.build("USER_GROUP" to it)
                )
            }
    }
}
