/*
 * Extends BaseListAdapter with two extra row kinds, SummaryItem rows and StatsItem headers, and
 * passes every other item to the base class. The view type chosen for a position decides which
 * holder is created, and binding casts the item by holder class, so the two mappings must stay in
 * step.
 */
package app.attendance

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ListItem

/**
 * Default click callback that ignores the bundle, for lists whose rows need no click action.
 */
private object NoOpItemClick : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // no-op
    }
}

class AttendanceSummaryAdapter(
        values: List<ListItem>,
        private val onListItemClick: (Bundle) -> Unit = NoOpItemClick
) : BaseListAdapter(values, onListItemClick) {
    /**
     * The numbers 2 and 5 must match the branches in onCreateViewHolder, or a summary or stats row
     * falls through to the base holders.
     */
    override fun getItemViewType(position: Int): Int =
            when (items[position]) {
                is SummaryItem -> 2
                is StatsItem -> 5
                else -> super.getItemViewType(position)
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SummaryViewHolder -> {
                val summaryItem = items[position] as SummaryItem
                val student = summaryItem.user
                val attendance = summaryItem.attendanceSummary

                holder.summaryView.apply {
                    binding.name.text = student.fullName()
                    countViewsByMode.forEach { (mode, views) ->
                        val modeAttendance = attendance[mode] ?: 0
                        // Both views registered for a mode get the same count, so a student with
                        // three remote entries shows 3 in each.
                        views.forEach {
                            it.text = modeAttendance.toString()
                        }
                    }
                }
            }
            is HeaderViewHolder -> {
                // Safe only while viewType 5 is produced exclusively for StatsItem.
                val statistics = items[position] as StatsItem
                holder.headerView.setData(statistics.statSource)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                // Views are created in code, so applyLayoutParams sets their size before the
                // RecyclerView lays them out.
                2 -> SummaryViewHolder(AttendanceSummaryItemView(parent.context).apply {
                    applyLayoutParams()
                })
                5 -> HeaderViewHolder(AttendanceSummaryView(parent.context).apply {
                    applyLayoutParams()
                })
                else -> super.onCreateViewHolder(parent, viewType)
            }

    class SummaryViewHolder(val summaryView: AttendanceSummaryItemView) : RecyclerView.ViewHolder(summaryView)
    class HeaderViewHolder(val headerView: AttendanceSummaryView) : RecyclerView.ViewHolder(headerView)
}
