/*
 * Adapter that shows timetable rows as either a text separator or a meeting card, and passes every
 * other item kind to BaseListAdapter. getItemViewType picks the row kind from each
 * CyreTiaListItem's MemberType. onCreateViewHolder builds the matching holder for that kind, and
 * onBindViewHolder fills it from the item at the same position. All three must therefore agree on
 * the same two view-type constants.
 */
package app.cyretia

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.cyretia.MemberType
import pl.lodz.uni.musos.R

class CyreTiaAdapter(items: List<ListItem>) : BaseListAdapter(items, {}) {

    // Any CyreTiaListItem that is not a SEPARATOR counts as a meeting row, so such items must be
    // TimetableListItemMeeting instances for the bind cast to succeed.
    override fun getItemViewType(position: Int) =
        when (val item = items[position]) {
            is CyreTiaListItem -> if (item.itemType == MemberType.SEPARATOR) VIEW_TYPE_SEPARATOR else VIEW_TYPE_MEETING
            else -> super.getItemViewType(position)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is SeparatorViewHolder -> holder.view.run {
            val textViewSeparator = findViewById<TextView>(R.id.textViewSeparator)
            // Separator rows must hold a CyreTiaListItemSeparator, or this cast throws.
            val item = items[position] as CyreTiaListItemSeparator
            textViewSeparator.text = item.title
        }
        is ItemViewHolder -> holder.run {
            val item = items[position] as TimetableListItemMeeting
            view.setItem(item.meetingDate)
        }
        else -> super.onBindViewHolder(holder, position)
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SEPARATOR -> {
                // Inflated without a parent, so the layout's own root params are not applied;
                // explicit layout params are set right after instead.
                val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.fragment_timetable_separator, null, false)
                view.layoutParams = createLayoutParams()
                SeparatorViewHolder(view)
            }
            VIEW_TYPE_MEETING -> ItemViewHolder(
                MeetingTimetableItemView(parent.context)
                    .apply {
                        layoutParams = createLayoutParams()
                    }
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class SeparatorViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    class ItemViewHolder(val view: MeetingTimetableItemView) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * Distinct values keep separator rows and meeting rows in separate recycling pools.
         */
        private const val VIEW_TYPE_SEPARATOR = 5
        private const val VIEW_TYPE_MEETING = 2
    }
}
