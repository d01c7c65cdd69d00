/*
 * Binds ListItem rows to a RecyclerView, drawing user group rows with GroupItemView and passing
 * every other row to BaseListAdapter. Group rows are created for view type 2. They are bound with
 * a UserGroupModel taken from the item's arguments under the USER_GROUP key. The edit and delete
 * callbacks from the constructor are handed to each created row.
 */
package app.groups

import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.groups2.UserGroupModel
import app.groups3.GroupItemView

class GroupsAdapter(
    values: List<ListItem>,
    private val onGroupEdit: (String) -> Unit,
    private val onGroupDelete: (String) -> Unit,
) : BaseListAdapter(values, {}) {
    class GroupViewHolder(val groupView: GroupItemView) :
        RecyclerView.ViewHolder(groupView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GroupViewHolder -> {
                // The item at this position must be a ContentItem holding a UserGroupModel under
                // USER_GROUP; any other item here makes a cast throw.
                holder.groupView.setInfoAboutGroup(
                    (items[position] as ContentItem).arguments.getSerializable(
                        "USER_GROUP"
                    ) as UserGroupModel
                )
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // view type of group rows
            2 -> {
                val groupView = GroupItemView(parent.context)
                    .apply {
                        layoutParams = createLayoutParams()

                        onGroupEditListener = onGroupEdit
                        onGroupRemoveListener = onGroupDelete
                    }

                // Animates later changes inside this row with a 500 ms fade on a
                // fast-out-linear-in curve.
                TransitionManager.beginDelayedTransition(
                    groupView, TransitionSet()
                        .addTransition(Fade())
                        .setDuration(500)
                        .setInterpolator(FastOutLinearInInterpolator())
                )

                GroupViewHolder(groupView)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
