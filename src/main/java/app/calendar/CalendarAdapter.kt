/*
 * Shows calendar entries as cards in a RecyclerView. onCreateViewHolder inflates the item layout,
 * looks up its child views, throws if any is missing, and keeps them in a binding inside the view
 * holder. onBindViewHolder fills those views from the entry at the given position. It formats
 * dates through the two private helpers, takes the icon, type label and hidden flag from
 * CalendarEntryTypeCodeMapper, and sets a click handler. The entry list is fixed at construction,
 * and getItemCount reports its size.
 */
package app.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.format.CalendarEntryTypeCodeMapper
import app.format.getLocalizedString
import app.util.formatDate
import app.util.parseWithFormats
import databinding.AttendanceListItemBinding
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.lodz.uni.musos.R
import view.ViewFinder
import java.util.Calendar

class CalendarAdapter(
        private val items: List<CalendarEntry>,
        val context: Context,
        val fragment: Fragment) : RecyclerView.Adapter<CalendarAdapter.ItemViewHolder>() {

	class ItemViewHolder(val binding: AttendanceListItemBinding) : RecyclerView.ViewHolder(binding.root as CardView)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
		/**
		 * Inflation passes attachToRoot false, so the RecyclerView adds the view itself, and these
		 * full-width, wrap-height params are assigned afterwards.
		 */
		val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		val view = LayoutInflater.from(context).inflate(R.layout.fragment_calendar_item, parent, false)
		// look up every child view of the item, failing on the first one that is missing
		val barrier = ViewFinder.findChildViewById(view, R.id.barrier) as Barrier?
				?: throw missingView(view, R.id.barrier)
		val dateFrom = ViewFinder.findChildViewById(view, R.id.dateFrom) as TextView?
				?: throw missingView(view, R.id.dateFrom)
		val dateTo = ViewFinder.findChildViewById(view, R.id.dateTo) as TextView?
				?: throw missingView(view, R.id.dateTo)
		val icon = ViewFinder.findChildViewById(view, R.id.icon) as ImageView?
				?: throw missingView(view, R.id.icon)
		val itemDescription = ViewFinder.findChildViewById(view, R.id.itemDescription) as TextView?
				?: throw missingView(view, R.id.itemDescription)
		val itemName = ViewFinder.findChildViewById(view, R.id.itemName) as TextView?
				?: throw missingView(view, R.id.itemName)
		val itemType = ViewFinder.findChildViewById(view, R.id.itemType) as TextView?
				?: throw missingView(view, R.id.itemType)
		val binding = AttendanceListItemBinding(view as CardView, barrier, dateFrom, dateTo, icon, itemDescription, itemName, itemType)
		view.layoutParams = lp
		return ItemViewHolder(binding)
	}

	/**
	 * The message names the full resource name of the missing id, not its number, so the failing
	 * layout child is easy to identify.
	 */
	private fun missingView(view: View, id: Int) =
			NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

	override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
		val item = items[position]
		with(holder.binding) {
			// With displayHours, times are kept unless they fall at midnight; without it, only the
			// date is shown. A null start or end sets null text, which clears the view.
			if (item.displayHours) {
				(dateFrom as TextView).text = item.startDate?.let { formatDateOrDateTime(it) }
				(dateTo as TextView).text = item.endDate?.let { formatDateOrDateTime(it) }
			} else {
				(dateFrom as TextView).text = item.startDate?.let { formatDate(it) }
				(dateTo as TextView).text = item.endDate?.let { formatDate(it) }
			}
			(itemName as TextView).text = (item.name).getLocalizedString()
			val entryType = item.entryType
			val r = this@CalendarAdapter.context.resources
			(icon as ImageView).setImageDrawable(CalendarEntryTypeCodeMapper.getIconRes(entryType)?.let { icon ->
				r.getDrawable(icon, this@CalendarAdapter.context.theme)
			})
			val desc = (item.description).getLocalizedString()
			val itemDescription = itemDescription as TextView
			// Visibility is set in both branches because holders are recycled: a card hidden for
			// an earlier empty description must be shown again. GONE removes the view from the
			// layout.
			if (desc.isEmpty()) {
				itemDescription.visibility = View.GONE
			} else {
				itemDescription.visibility = View.VISIBLE
				itemDescription.text = desc
			}
			val itemType = itemType as TextView
			// Hidden types collapse the label; the VISIBLE in the other branch undoes a hide left
			// by a recycled holder.
			if (CalendarEntryTypeCodeMapper.isTypeHidden(item.entryType)) {
				itemType.visibility = View.GONE
			} else {
				val entryType = item.entryType
				itemType.visibility = View.VISIBLE
				val resources = itemType.context.resources
				itemType.text = CalendarEntryTypeCodeMapper.getTypeName(entryType, resources)
			}
			// The handler gets flag 0 when customEventData is present and 1 otherwise.
			if (item.customEventData != null) {
				(root as CardView).setOnClickListener(EntryClickHandler(this@CalendarAdapter, item, 0))
			} else {
				(root as CardView).setOnClickListener(EntryClickHandler(this@CalendarAdapter, item, 1))
			}
		}
	}

	/**
	 * Parses with each pattern in DATE_FORMATS. A time of 14:30:00 gives dd.MM.yyyy, a line break,
	 * then 14:30. A time of 00:00, or a date-only string (which parses to midnight), gives just
	 * dd.MM.yyyy. Unparseable input gives an empty string.
	 */
	private fun formatDateOrDateTime(rawDate: String): String {
		val date = rawDate.parseWithFormats(CalendarConfig.DATE_FORMATS)
		return if (date != null && date.get(Calendar.HOUR_OF_DAY) == 0 && date.get(Calendar.MINUTE) == 0) {
			date.time.formatDate("dd.MM.yyyy")
		} else {
			date?.time?.let { it.formatDate("dd.MM.yyyy\nHH:mm") } ?: ""
		}
	}

	/**
	 * Always drops the time part, and returns an empty string when no pattern parses.
	 */
	private fun formatDate(rawDate: String): String {
		val date = rawDate.parseWithFormats(CalendarConfig.DATE_FORMATS)
		return date?.time?.let { it.formatDate("dd.MM.yyyy") } ?: ""
	}

	override fun getItemCount(): Int {
		return items.size
	}
}
