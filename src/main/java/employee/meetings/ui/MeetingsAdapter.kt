/*
 * Extends BaseListAdapter with a meeting row. View type 2 creates a MeetingItemView, and binding
 * reads the Meeting stored in the item's arguments, fills the view and attaches an
 * ActionClickListener. All other view types and holders go to the base adapter.
 */
package employee.meetings.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.ActionClickListener
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.util.applyFadeTransition
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

open class MeetingsAdapter(values: List<ListItem>, onClick: (Bundle) -> Unit) :
    BaseListAdapter(values, onClick) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type of a meeting entry
            2 -> MeetingItemViewHolder(MeetingItemView(parent.context).apply { applyFadeTransition() })
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MeetingItemViewHolder -> {
                // A type-2 row must be a ContentItem carrying a Meeting under this key. Otherwise
                // a ClassCastException is thrown here or on the next line.
                val item = items[position] as ContentItem
                val meeting: Meeting = item.arguments.getSerializable("EMPLOYEE_MEETINGS_FRAGMENT_MEETING") as Meeting
                holder.item.setItemViewData(meeting)
                // The listener is replaced on every bind, so a recycled row never reports its
                // previous meeting. It lands on groupContainer through MeetingItemView's override.
                holder.item.setOnClickListener(ActionClickListener(this, meeting))
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    class MeetingItemViewHolder(val item: MeetingItemView) : RecyclerView.ViewHolder(item)
}
