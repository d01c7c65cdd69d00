/*
 * Backs a ListView with five mutable lists filled by callers, one per ViewFilter. Every adapter
 * method reads the list that the current filter selects, and setting filter calls
 * notifyDataSetChanged so the view redraws from the newly chosen list. Rows are either separators
 * with a title or activities. In an activity row, the course name, calendar and location views
 * carry their data as tags for the one shared listener. The rows themselves are disabled, so only
 * those views react to taps.
 */
package timetable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import pl.lodz.uni.musos.R
import timetable2.ItemType
import timetable2.TimetableListItem
import timetable2.TimetableListItemActivity
import timetable2.TimetableListItemSeparator

/**
 * The list of a person's classes under the card: one list per tab (today, tomorrow, this week,
 * next week, a chosen week), of which [filter] picks the one shown. Activity rows carry their
 * calendar, map and course buttons, whose taps go to [listener].
 */
class TimetableListAdapter(
    val availability: Availability,
    private val compact: Boolean,
    private val context: Context
) : BaseAdapter() {

    enum class ViewFilter { TODAY, TOMORROW, WEEK, NEXT_WEEK, CUSTOM_WEEK }

    /** Whether rows offer actions beyond the listener's buttons; the person card shows none. */
    enum class Availability { DISABLED }

    /**
     * Callers fill these lists directly. Only the filter setter notifies the view, so after
     * changing the shown list a caller must call notifyDataSetChanged.
     */
    val immediateList = mutableListOf<TimetableListItem>()
    val nextList = mutableListOf<TimetableListItem>()
    val thisWeekList = mutableListOf<TimetableListItem>()
    val nextWeekList = mutableListOf<TimetableListItem>()
    val customWeekList = mutableListOf<TimetableListItem>()

    var listener: View.OnClickListener? = null

    var filter: ViewFilter = ViewFilter.TODAY
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * This private listOf shadows the standard one inside the class. The two-string listOf call in
     * getView still resolves to the standard vararg function, because a String is not a
     * ViewFilter.
     */
    private fun listOf(filter: ViewFilter) = when (filter) {
        ViewFilter.TODAY -> immediateList
        ViewFilter.TOMORROW -> nextList
        ViewFilter.WEEK -> thisWeekList
        ViewFilter.NEXT_WEEK -> nextWeekList
        ViewFilter.CUSTOM_WEEK -> customWeekList
    }

    /** Whether the list of [filter] holds any row. */
    fun hasItems(filter: ViewFilter) = listOf(filter).isNotEmpty()

    override fun getCount() = listOf(filter).size

    override fun getItem(position: Int): TimetableListItem = listOf(filter)[position]

    override fun getItemId(position: Int) = position.toLong()

    /**
     * One view type per ItemType constant. getItemViewType returns the ordinal, so every type
     * falls in 0 until this count, as ListView requires.
     */
    override fun getViewTypeCount() = ItemType.values().size

    override fun getItemViewType(position: Int) = getItem(position).itemType.ordinal

    /**
     * Every row is disabled, so the ListView draws no selection and ignores row clicks. Taps reach
     * only child views that have their own listener.
     */
    override fun isEnabled(position: Int) = false

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        return when (val item = getItem(position)) {
            is TimetableListItemSeparator -> {
                // ListView hands back only a view of the same view type, which is why convertView
                // is reused without checking its layout.
                val view = convertView ?: inflater.inflate(R.layout.timetable_list_item_separator, parent, false)
                view.findViewById<TextView>(R.id.textViewTitle).text = item.title
                view
            }
            is TimetableListItemActivity -> {
                val view = convertView ?: inflater.inflate(R.layout.timetable_list_item_activity, parent, false)
                view.findViewById<TextView>(R.id.textViewCourseName).apply {
                    text = item.courseName
                    setTag(R.id.course_id, item.courseId)
                    setTag(R.id.term_id, item.termId)
                    setOnClickListener(listener)
                }
                view.findViewById<TextView>(R.id.textViewClasstype).text = item.classtypeName
                view.findViewById<TextView>(R.id.textViewTime).text = item.timeLapse
                // Blank parts are dropped before joining. Faculty "A" and room "12" give "A, 12";
                // faculty "A" and room " " give just "A".
                view.findViewById<TextView>(R.id.textViewRoom).text =
                    listOf(item.facultyName, item.roomNumber).filter { it.isNotBlank() }.joinToString(", ")
                view.findViewById<TextView>(R.id.textViewLecturers).apply {
                    // Hidden in compact mode or when there are no lecturers. A lecturer whose
                    // fullName() is null adds an empty part, so one null name and "B" join to ",
                    // B".
                    visibility = if (compact || item.lecturers.isEmpty()) View.GONE else View.VISIBLE
                    text = item.lecturers.joinToString(", ") { it.fullName() ?: "" }
                }
                // The calendar button carries the whole item as its plain tag, while the other
                // views use keyed tags.
                view.findViewById<View>(R.id.imageButtonCalendar).apply {
                    tag = item
                    setOnClickListener(listener)
                }
                view.findViewById<View>(R.id.imageButtonLocation).apply {
                    setTag(R.id.latitude, item.latitude)
                    setTag(R.id.longitude, item.longitude)
                    // A 0,0 position counts as no location: the map button shows when either
                    // coordinate is non-zero.
                    visibility = if (item.latitude != 0f || item.longitude != 0f) View.VISIBLE else View.GONE
                    setOnClickListener(listener)
                }
                view
            }
            else -> convertView ?: View(context)
        }
    }
}
