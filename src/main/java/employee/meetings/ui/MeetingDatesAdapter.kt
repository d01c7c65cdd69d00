/*
 * List adapter that adds meeting-date rows on top of BaseListAdapter. View type 2 produces a
 * MeetingDateItemView with a fade transition, and other types fall back to the base class. Binding
 * a date row reads the MeetingDate serialized in the item's arguments, fills the row, and attaches
 * an ActionClickListener built from the adapter, the date and the item.
 */
package employee.meetings.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attendance.ActionClickListener
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.util.applyFadeTransition
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingDatesAdapter(
    values: List<ListItem>,
    onClick: (Bundle) -> Unit
) : BaseListAdapter(values, onClick) {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MeetingDateViewHolder) {
            val item = items[position] as ContentItem
            // The key must match the one used when the item's arguments were filled; a missing or
            // different value fails the cast.
            val data = item.arguments.getSerializable("EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING_DATE") as MeetingDate
            holder.content.setItemViewData(data)
            holder.content.setOnClickListener(ActionClickListener(this, data, item))
        } else super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val itemView = MeetingDateItemView(parent.context)
                itemView.applyFadeTransition()
                MeetingDateViewHolder(itemView)
            }
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    class MeetingDateViewHolder(val content: MeetingDateItemView) : RecyclerView.ViewHolder(content)
}
