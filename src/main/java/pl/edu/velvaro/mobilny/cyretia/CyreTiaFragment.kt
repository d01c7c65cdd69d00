/*
 * Builds a timetable screen that lists meetings for today, tomorrow, the current week, the next
 * week or a chosen week, depending on the model's filter. createMainView inflates the layout,
 * checks that each required child exists and builds the binding that every other member reads.
 * When a model arrives, prepareElements turns its meetings into list items, grouped under day-name
 * separators for the three week periods. onModelReceived marks the matching period view as
 * selected and writes a date or week-range header. Taps go through onClick, which either sets a
 * new filter on the view model or launches refreshWeek for another week.
 */
package pl.edu.velvaro.mobilny.cyretia

import androidx.viewbinding.ViewBindings
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.ListItem
import app.meetings.DateUtils
import app.cyretia.MeetingDateEndTimeComparator
import app.cyretia.CyreTiaAdapter
import app.cyretia.refreshWeek
import app.cyretia.CyreTiaListItemSeparator as SeparatorListItem
import app.cyretia.TimetableListItemMeeting
import app.util.formatDate
import app.util.isValidDatetime as isValidTime
import app.util.moveToWeekStart
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.lodz.uni.musos.databinding.MeetingsTimetableListBinding as RegistrationsBinding
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.cyretia.CyreTiaModel.TimetablePeriod.NEXT_WEEK
import pl.edu.velvaro.mobilny.cyretia.CyreTiaModel.TimetablePeriod.SELECTED_WEEK
import pl.edu.velvaro.mobilny.cyretia.CyreTiaModel.TimetablePeriod.TODAY
import pl.edu.velvaro.mobilny.cyretia.CyreTiaModel.TimetablePeriod.TOMORROW
import pl.edu.velvaro.mobilny.cyretia.CyreTiaModel.TimetablePeriod.WEEK
import pl.lodz.uni.musos.R
import java.util.Calendar

class CyreTiaFragment :
    UsosListFragment<CyreTiaViewModel, CyreTiaModel>(CyreTiaViewModel::class),
    View.OnClickListener {
    override fun getTitleRes() = R.string.fragment_meetings_timetable_title
    override val navItemId = R.id.nav_none
    override val noItemsStringId = R.string.message_no_meetings
    override val searchHintRes = 0

    companion object {
        const val DEFAULT_INDEX = 0
        const val USER_ID_TAG = "USER_ID"
    }

    /**
     * Assigned only in createMainView; any member that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var meetingsBinding: RegistrationsBinding

    /**
     * A getter rather than a stored value, so it reads the binding on every access and works only
     * after createMainView has run.
     */
    override val recyclerView get() = meetingsBinding.colloquiumsItem

    override fun createAdapter(elements: List<ListItem>) =
        CyreTiaAdapter(elements)

    /**
     * Returns a flat list of meeting items for TODAY and TOMORROW, and for the week periods up to
     * seven groups, each a separator followed by that day's meetings.
     */
    override fun prepareElements(model: CyreTiaModel): List<ListItem> {
        // Drops meetings with an empty start time or an end time that isValidTime rejects, then
        // sorts the rest with MeetingDateEndTimeComparator; both single-day and current or next
        // week lists use this filtered list.
        val meetings = model.meetings
            .asSequence()
            .filter { it.startTime.isNotEmpty() && isValidTime(it.endTime) }
            .sortedWith(MeetingDateEndTimeComparator())
            .toList()
        val selectedPeriod = model.filter
        val elements = ArrayList<ListItem>()
        // Single-day periods are listed without day separators; every other period goes to the
        // weekly grouping in the else branch.
        if (listOf(TODAY, TOMORROW).contains(
                selectedPeriod
            )
        ) {
            val dateMeetings: List<MeetingDate> = when (selectedPeriod) {
                TODAY -> {
                    // Each branch takes a fresh calendar so the shift for TOMORROW cannot leak
                    // into another period.
                    val calendar = DateUtils.currentCalendar()
                    meetings.filter {
                        DateUtils.isOnDate(
                            it,
                            calendar.time
                        )
                    }
                }
                TOMORROW -> {
                    val calendar = DateUtils.currentCalendar()
                    // Calendar.add rolls over month and year boundaries, so the last day of a
                    // month correctly moves to the first day of the next.
                    calendar.add(Calendar.DATE, 1)
                    meetings.filter {
                        DateUtils.isOnDate(
                            it,
                            calendar.time
                        )
                    }
                }
                else -> emptyList()
            }
            for (meeting in dateMeetings) {
                elements.add(TimetableListItemMeeting(meeting))
            }
        } else {
            // The index into this array is the day's position from the first day of the week,
            // matching the index computed in showDayHeader, where Monday maps to 0.
            val stringArray = resources.getStringArray(R.array.days_of_week)
            val daysOfWeek = when (selectedPeriod) {
                WEEK -> {
                    val weekMeetings = ArrayList<List<MeetingDate>>()
                    val calendar = DateUtils.currentCalendar()
                    // Steps back one day at a time to Monday; on a Wednesday it steps back twice,
                    // and on a Sunday six times.
                    while (calendar[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
                        calendar.add(Calendar.DATE, -1)
                    }
                    var day = 0
                    // day counts 1 through 7 before the condition fails, so exactly seven day
                    // lists are added, one per day from Monday on, empty lists included.
                    do {
                        day++
                        val dayMeetings = ArrayList<MeetingDate>()
                        for (meeting in meetings) {
                            if (DateUtils.isOnDate(
                                    meeting,
                                    calendar.time
                                )
                            ) {
                                dayMeetings.add(meeting)
                            }
                        }
                        // Empty days are still added so that each list's position keeps matching
                        // its day name in stringArray.
                        weekMeetings.add(dayMeetings)
                        calendar.add(Calendar.DATE, 1)
                    } while (day <= 6)
                    weekMeetings
                }
                NEXT_WEEK -> {
                    val nextWeekTimetable = ArrayList<List<MeetingDate>>()
                    val calendar = DateUtils.currentCalendar()
                    while (calendar[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
                        calendar.add(Calendar.DATE, -1)
                    }
                    // From this week's Monday, adding seven days lands on next week's Monday, and
                    // the same seven-day loop then runs from there.
                    calendar.add(Calendar.DATE, 7)
                    var day = 0
                    do {
                        day++
                        val dayMeetings = ArrayList<MeetingDate>()
                        for (meeting in meetings) {
                            if (DateUtils.isOnDate(
                                    meeting,
                                    calendar.time
                                )
                            ) {
                                dayMeetings.add(meeting)
                            }
                        }
                        nextWeekTimetable.add(dayMeetings)
                        calendar.add(Calendar.DATE, 1)
                    } while (day <= 6)
                    nextWeekTimetable
                }
                SELECTED_WEEK -> {
                    val timetable = model.selectedWeekMeetings
                    // Throws NullPointerException if the filter is SELECTED_WEEK but no week date
                    // has been set on the model.
                    val day: Calendar = model.selectedWeekDate!!
                    val daysWithMeetings = ArrayList<List<MeetingDate>>()
                    // Works on a clone so that moveToWeekStart and the daily add below leave
                    // model.selectedWeekDate unchanged.
                    val selectedCalendar = (day.clone() as Calendar).apply { moveToWeekStart(this) }
                    var currentDay = 0
                    // As in the other week branches, seven days are collected starting from the
                    // week start that moveToWeekStart picks.
                    do {
                        currentDay++
                        val dayMeetings = ArrayList<MeetingDate>()
                        // This branch reads model.selectedWeekMeetings, so the start/end-time filter and the
                        // sort applied to meetings at the top do not cover these entries.
                        for (meeting in timetable) {
                            if (DateUtils.isOnDate(
                                    meeting,
                                    selectedCalendar.time
                                )
                            ) {
                                dayMeetings.add(meeting)
                            }
                        }
                        daysWithMeetings.add(dayMeetings)
                        selectedCalendar.add(Calendar.DATE, 1)
                    } while (currentDay <= 6)
                    daysWithMeetings
                }
                else -> emptyList<List<MeetingDate>>()
            }
            // Days with no meetings produce neither a separator nor items, so a week with meetings
            // only on Tuesday and Friday yields two groups.
            daysOfWeek.forEachIndexed { index, day ->
                if (day.isNotEmpty()) {
                    elements.add(SeparatorListItem(title = stringArray[index]))
                    day.forEach {
                        elements.add(TimetableListItemMeeting(it))
                    }
                }
            }
        }
        return elements
    }

    override fun onModelReceived(model: CyreTiaModel) {
        // A fresh calendar for the current time, so the day and week shifts below touch nothing
        // shared.
        val calendar = Calendar.getInstance()
        val buttonsAndPeriods = listOf(
            meetingsBinding.examsContainer to TODAY,
            meetingsBinding.examsItem to TOMORROW,
            meetingsBinding.meetingsItem to WEEK,
            meetingsBinding.coursesContainer to NEXT_WEEK,
            meetingsBinding.meetingsContainer to SELECTED_WEEK
        )
        // Exactly the view paired with the current filter is selected and the other four are
        // cleared, so only one period shows as selected.
        buttonsAndPeriods.forEach {
            it.first.isSelected = model.filter == it.second
        }
        when (model.filter) {
            TODAY -> showDayHeader(calendar)
            TOMORROW -> {
                // Moves the header one day ahead to tomorrow's date.
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                showDayHeader(calendar)
            }
            WEEK -> showWeekRange(calendar)
            NEXT_WEEK -> {
                // Any day in next week works here, because showWeekRange moves the calendar back
                // to its week start itself.
                calendar.add(Calendar.WEEK_OF_YEAR, 1)
                showWeekRange(calendar)
            }
            SELECTED_WEEK -> {
                // Passes a clone because showWeekRange changes the calendar it receives, which
                // would otherwise change model.selectedWeekDate.
                showWeekRange((model.selectedWeekDate!!.clone() as Calendar))
            }
        }
    }

    /**
     * Writes the weekday name and date into the header, for example a Sunday becomes "<name at
     * index 6>, dd.MM.yyyy".
     */
    @SuppressLint("SetTextI18n")
    fun showDayHeader(calendar: Calendar) {
        val daysOfWeek = resources.getStringArray(R.array.days_of_week)
        // Turns DAY_OF_WEEK into a Monday-first index: Monday (2) gives (2 - 2 + 7) % 7 = 0, and
        // Sunday (1) gives (1 - 2 + 7) % 7 = 6; the + 7 keeps the value from going negative.
        val weekDay = daysOfWeek[((calendar[Calendar.DAY_OF_WEEK] - Calendar.MONDAY + 7) % 7)]
        val dayCalendar = formatDate(calendar.time, "dd.MM.yyyy")
        meetingsBinding.coursesItem.text = "$weekDay, $dayCalendar"
    }

    /**
     * Changes the calendar passed in; it is moved to the week start and then six days on, so
     * callers must pass a calendar they can spare.
     */
    fun showWeekRange(calendar: Calendar) {
        // Its return value is not used, so the shift depends on moveToWeekStart changing calendar
        // in place.
        moveToWeekStart(calendar)
        val weekBeginning = formatDate(calendar.time, "dd.MM.yyyy")
        // Six days after the first day gives the last of the seven, so both dates in the header
        // fall within the same week.
        calendar.add(Calendar.DATE, 6)
        val weekEnd = formatDate(calendar.time, "dd.MM.yyyy")
        meetingsBinding.coursesItem.text = resources.getString(
            R.string.fragment_timetable_week_from,
            weekBeginning,
            weekEnd
        )
    }

    /**
     * Dispatches on the id of the tapped view; any id not listed below is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.textViewToday -> {
                // The four fixed periods only set the filter on the view model.
                viewModel.setFilter(TODAY)
            }
            R.id.textViewTomorrow -> {
                viewModel.setFilter(TOMORROW)
            }
            R.id.textViewWeek -> {
                viewModel.setFilter(WEEK)
            }
            R.id.textViewNextWeek -> {
                viewModel.setFilter(NEXT_WEEK)
            }
            R.id.textViewAnotherWeek -> {
                // The other-week action is not a plain filter change; refreshWeek runs in a
                // coroutine tied to the fragment's lifecycle, so it is cancelled when that
                // lifecycle ends.
                lifecycleScope.launch {
                    refreshWeek(this@CyreTiaFragment)
                }
            }
        }
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflated without attaching, then added to the container by hand on the next line.
        val rootView = inflater.inflate(R.layout.meetings_timetable_list, container, false)
        // Throws NullPointerException if no container is passed in.
        container!!.addView(rootView)
        // Each required child is looked up in turn; missingId holds the id of the one being checked
        var missingId = R.id.horizontalScrollView
        val horizontalScrollView = ViewBindings.findChildViewById(rootView, R.id.horizontalScrollView) as HorizontalScrollView?
        if (horizontalScrollView != null) {
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.textViewAnotherWeek
                val textViewAnotherWeek = ViewBindings.findChildViewById(rootView, R.id.textViewAnotherWeek) as TextView?
                if (textViewAnotherWeek != null) {
                    missingId = R.id.textViewNextWeek
                    val textViewNextWeek = ViewBindings.findChildViewById(rootView, R.id.textViewNextWeek) as TextView?
                    if (textViewNextWeek != null) {
                        missingId = R.id.textViewSingleDay
                        val textViewSingleDay = ViewBindings.findChildViewById(rootView, R.id.textViewSingleDay) as TextView?
                        if (textViewSingleDay != null) {
                            missingId = R.id.textViewToday
                            val textViewToday = ViewBindings.findChildViewById(rootView, R.id.textViewToday) as TextView?
                            if (textViewToday != null) {
                                missingId = R.id.textViewTomorrow
                                val textViewTomorrow = ViewBindings.findChildViewById(rootView, R.id.textViewTomorrow) as TextView?
                                if (textViewTomorrow != null) {
                                    missingId = R.id.textViewWeek
                                    val textViewWeek = ViewBindings.findChildViewById(rootView, R.id.textViewWeek) as TextView?
                                    if (textViewWeek != null) {
                                        // Built only after all eight children were found, so every
                                        // binding property used elsewhere is non-null; the cast
                                        // requires the layout's root to be a LinearLayout.
                                        meetingsBinding = RegistrationsBinding(
                                            rootView as LinearLayout,
                                            horizontalScrollView,
                                            recyclerView,
                                            textViewAnotherWeek,
                                            textViewNextWeek,
                                            textViewSingleDay,
                                            textViewToday,
                                            textViewTomorrow,
                                            textViewWeek
                                        )
                                        // The fragment is the click listener for the five period
                                        // views, and onClick tells them apart by view id.
                                        arrayOf(
                                            meetingsBinding.examsContainer,
                                            meetingsBinding.examsItem,
                                            meetingsBinding.meetingsItem,
                                            meetingsBinding.coursesContainer,
                                            meetingsBinding.meetingsContainer
                                        ).forEach {
                                            it.setOnClickListener(this)
                                        }
                                        // Without a layout manager the RecyclerView would lay out
                                        // and show no items.
                                        meetingsBinding.colloquiumsItem.layoutManager =
                                            LinearLayoutManager(inflater.context)
                                        return meetingsBinding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the first missing child into its resource name so the exception names
        // the view that was not found.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun getEmptyIconResId() = 0

    /**
     * This screen turns off refresh.
     */
    override fun isRefreshEnabled() = false
}
