/*
 * Adapter for the attendance lists screen that adds four row kinds to BaseListAdapter: a course
 * header, one row per attendance list, an add-from-timetable row and a summary button.
 * getItemViewType maps each item class to a view type, and onCreateViewHolder builds the custom
 * view for that type. onBindViewHolder then wires the row's clicks to the constructor callbacks.
 * In all three methods, unknown item classes and view types fall through to the base class.
 */
package app.attendance

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.ActionClickListener
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.attendance.AttendanceListAttendanceItemView
import pl.edu.velvaro.mobilny.attendance.AttendanceListHeaderView
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

class AttendanceListAdapter(values: List<ListItem>, val onAddClick: () -> Unit,
                            val onAddFromTimetableClick: () -> Unit,
                            val onGotoSummaryClick: () -> Unit,
                            val onListClick: (AttendanceList) -> Unit,
                            val onLongClick: (AttendanceList) -> Unit,
                            val onRemoveClick: (AttendanceList) -> Unit)
	: BaseListAdapter(values, {}) {

	class TimetableViewHolder(val timetableView: AddTimetableMeetingsView) : RecyclerView.ViewHolder(timetableView)

	class HeaderViewHolder(val headerView: AttendanceListHeaderView) : RecyclerView.ViewHolder(headerView)

	class AttendanceItemViewHolder(val attendanceItemView: AttendanceListAttendanceItemView) : RecyclerView.ViewHolder(attendanceItemView)

	class SummaryButtonViewHolder(val summaryButton: AttendanceSummaryButton) : RecyclerView.ViewHolder(summaryButton)

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is AttendanceItemViewHolder) {
			val itemView = holder.attendanceItemView
			// The cast holds because getItemViewType returns 2 only for an AttendanceListItem at
			// this position.
			val list = (items[position] as AttendanceListItem).list

			itemView.setData(list)

			itemView.isRemoveButtonVisible = true

			// Kind 0 means the handler is invoked unconditionally; the lambda captures this row's
			// list for onRemoveClick.
			itemView.binding.imageViewRemove.setOnClickListener(ActionHandlerClickListener({ onRemoveClick(list) }, 0))

			itemView.setOnClickListener(ActionClickListener(this, list))

			// Returning true consumes the long press, so the normal click listener does not also
			// fire.
			itemView.setOnLongClickListener {
				onLongClick(list)

				true
			}
		} else if (holder is HeaderViewHolder) {
			val itemView = holder.headerView
			val listItem = (items[position] as ListsHeaderItem)

			// Throws if the header item carries no course unit.
			itemView.bindCourse(listItem.courseUnit!!, listItem.groupId.groupNumber, listItem.classType)

			// Tapping the header calls onAddClick through kind 0.
			itemView.setOnClickListener(ActionClickListener2(this, 0))
		} else if (holder is TimetableViewHolder) {
			holder.timetableView.setOnClickListener(ActionClickListener2(this, 1))
		} else if (holder is SummaryButtonViewHolder) {
			// Kind 2 reaches the else branch of ActionClickListener2, which calls
			// onGotoSummaryClick.
			holder.summaryButton.setOnClickListener(ActionClickListener2(this, 2))
		} else {
			super.onBindViewHolder(holder, position)
		}
	}

	// The numbers returned here must match the cases in onCreateViewHolder; for example, a
	// ListSummaryItem gives 7, which builds an AttendanceSummaryButton.
	override fun getItemViewType(position: Int): Int {
		val item = items[position]

		return if (item is AttendanceListItem) {
			2
		} else if (item is ListsHeaderItem) {
			5
		} else if (item is ListsAddFromTimetableItem) {
			6
		} else if (item is ListSummaryItem) {
			7
		} else
			super.getItemViewType(position)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		lateinit var holder: RecyclerView.ViewHolder

		when (viewType) {
			2 -> {
				holder = AttendanceItemViewHolder(
						AttendanceListAttendanceItemView(parent.context)
								.applyLayoutParams()
				)
			}

			5 -> {
				holder = HeaderViewHolder(
						AttendanceListHeaderView(parent.context)
								.applyLayoutParams()
				)
			}

			6 -> {
				holder = TimetableViewHolder(
						AddTimetableMeetingsView(parent.context)
								.applyLayoutParams()
				)
			}

			7 -> {
				holder = SummaryButtonViewHolder(
						AttendanceSummaryButton(parent.context)
								.applyLayoutParams()
				)
			}

			else -> {
				holder = super.onCreateViewHolder(parent, viewType)
			}
		}

		return holder
	}

}
