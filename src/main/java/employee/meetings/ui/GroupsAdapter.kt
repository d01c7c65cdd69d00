/*
 * RecyclerView adapter that shows a fixed list of groups, one GroupEntryView per row.
 * onCreateViewHolder builds a full-width, wrap-height row and wraps it in a GroupViewHolder.
 * onBindViewHolder passes the group at that position to the row's setItem. Every row reports view
 * type 0, so any holder can be reused for any position.
 */
package employee.meetings.ui

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.meetings.GroupEntryView
import pl.edu.velvaro.mobilny.entities.groups.Group

class GroupsAdapter(
    context: Context,
    val groups: List<Group>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val content = GroupEntryView(parent.context)
        content.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        return GroupViewHolder(content)
    }

    override fun getItemViewType(position: Int): Int = 0

    override fun getItemCount(): Int {
        return groups.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns a GroupViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GroupViewHolder).content.setItem(groups[position])
    }

    class GroupViewHolder(val content: GroupEntryView) : RecyclerView.ViewHolder(content)
}
