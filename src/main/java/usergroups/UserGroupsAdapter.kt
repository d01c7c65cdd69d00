/*
 * Shows selected users, e-mail addresses and course, exam and custom groups in one RecyclerView
 * list built on BaseListAdapter. getItemViewType maps each item class to a code from 5 to 9,
 * onCreateViewHolder builds the matching view for each code, and onBindViewHolder casts the item
 * at that position back to its class. Checkbox state comes from the three selected-id sets given
 * at construction, and changes flow out through the callback lambdas. Any other item type is left
 * to the base adapter.
 */
package usergroups

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.ClickDispatcher
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ListItem

class UserGroupsAdapter(
    items: List<ListItem>,
    val selectedCourseGroupIds: Set<String>,
    val selectedExamGroupIds: Set<String>,
    val selectedCustomGroupIds: Set<String>,
    val onUserClickListener: (String) -> Unit,
    val onUserDeleteListener: (String) -> Unit,
    val onEmailDeleteListener: (String) -> Unit,
    val onPrimaryGroupCheckedListener: (String, Boolean) -> Unit,
    val onExamGroupCheckedListener: (String, Boolean) -> Unit,
    val onCustomGroupCheckedListener: (String, Boolean) -> Unit,
) : BaseListAdapter(items, NoOpBundleListener) {

    /**
     * These codes must match the branches of onCreateViewHolder. For example, an ExamGroupsItem
     * gets 8 and so an ExamGroupViewHolder.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is SelectedUserItem -> 5
        is SelectedEmailItem -> 6
        is CoursePrimaryGroupItem -> 7
        is ExamGroupsItem -> 8
        is CustomGroupItem -> 9
        else -> super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is UserViewHolder -> holder.view.run {
            // The cast holds because a UserViewHolder is only created for code 5, which only a
            // SelectedUserItem gets.
            val user = (items[position] as SelectedUserItem).model
            setUser(user)
            setOnClickListener(UserClickListener(this@UserGroupsAdapter, user, 0))
            setOnDeleteClickListener(UserClickListener(this@UserGroupsAdapter, user, 1))
        }
        is EmailViewHolder -> holder.view.run {
            val email = (items[position] as SelectedEmailItem).email
            setEmail(email)
            setOnDeleteClickListener(ClickDispatcher(this@UserGroupsAdapter, email))
        }
        is PrimaryGroupViewHolder -> holder.view.run {
            val group = (items[position] as CoursePrimaryGroupItem).group
            // The group view gets the whole id set and the callback rather than a precomputed
            // checked flag.
            setGroup(group, selectedCourseGroupIds, onPrimaryGroupCheckedListener)
        }
        is ExamGroupViewHolder -> holder.view.run {
            val group = (items[position] as ExamGroupsItem).group
            setGroup(group, selectedExamGroupIds, onExamGroupCheckedListener)
        }
        is CustomGroupViewHolder -> {
            val group = (items[position] as CustomGroupItem).group
            // Membership in the set decides the initial checkbox state. For example, id "a" with
            // the set {"a"} shows as checked.
            val isChecked = group.id in selectedCustomGroupIds
            holder.view.binding.checkbox.text = group.name
            // Clears the old listener first, so setting isChecked on a recycled view does not
            // report a change for the group it showed before.
            holder.view.binding.checkbox.setOnCheckedChangeListener(null)
            holder.view.binding.checkbox.isChecked = isChecked
            holder.view.binding.checkbox.setOnCheckedChangeListener(
                CheckedChangeListener(onCustomGroupCheckedListener, group)
            )
        }
        else -> super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        5 -> UserViewHolder(
            SelectedUserView(parent.context).applyLayoutParams()
        )
        // E-mail rows reuse SelectedUserView.
        6 -> EmailViewHolder(
            SelectedUserView(parent.context).applyLayoutParams()
        )
        7 -> PrimaryGroupViewHolder(
            GroupNodeView(parent.context).applyLayoutParams()
        )
        8 -> ExamGroupViewHolder(
            GroupNodeView(parent.context).applyLayoutParams()
        )
        9 -> CustomGroupViewHolder(
            CustomGroupItemView(
                parent.context,
            ).applyLayoutParams()
        )
        else -> super.onCreateViewHolder(parent, viewType)
    }

    class UserViewHolder(val view: SelectedUserView) : RecyclerView.ViewHolder(view)

    class PrimaryGroupViewHolder(val view: GroupNodeView) : RecyclerView.ViewHolder(view)

    class ExamGroupViewHolder(val view: GroupNodeView) : RecyclerView.ViewHolder(view)

    class CustomGroupViewHolder(val view: CustomGroupItemView) : RecyclerView.ViewHolder(view)

    class EmailViewHolder(val view: SelectedUserView) : RecyclerView.ViewHolder(view)

    /**
     * Passed to BaseListAdapter as a Bundle callback that ignores its argument.
     */
    private object NoOpBundleListener : (Bundle) -> Unit {
        override fun invoke(p1: Bundle) = Unit
    }
}
