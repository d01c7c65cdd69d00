/*
 * Implements the shared timetable screen behaviour: the five period tabs, the header label above
 * the pager, and the pager of per-day activity lists. Tab clicks go through onFilterChanged, which
 * marks one tab as selected and hands the current model to showActivities. Implementations supply
 * showActivities and are expected to call populate, which filters and sorts the entries, sets the
 * header and rebuilds the pager and its day tabs. loadSelectedDate is the path for an arbitrary
 * week: it picks a date, loads seven days from its week start and passes the result to the view
 * model.
 */
package app.timetable2

import android.text.TextUtils
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import app.base.TimestampedModel
import app.timetable.ActivityModel
import app.timetable.TimetableModel
import app.util.formatDate
import app.util.isSameDay
import app.util.isSameWeek
import app.util.moveToWeekStart
import app.util.parseDateTime
import app.util.parseMillis
import app.util.pickDate
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.timetable.managers.TimetablePeriod
import pl.edu.velvaro.mobilny.timetable.managers.TimetableViewModel
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout
import pl.lodz.uni.musos.R
import timetable.TimetablePagerAdapter
import java.util.Calendar

/**
 * Common interface and shared UI logic for timetable screens.
 */
interface TimetableView<M> where M : TimestampedModel {

    /**
     * Per-item display flags passed to TimetablePagerAdapter; populate copies the stored flags and
     * sets only showCurrentTimeLine itself.
     */
    data class VisibilitySettings(val showGroupNumber: Boolean, val showLocation: Boolean, val showCourseCode: Boolean, val showLecturers: Boolean, val showCurrentTimeLine: Boolean = false)
    {
        companion object {
            /**
             * Every flag is false, including showCurrentTimeLine through its default.
             */
            val DEFAULT = VisibilitySettings(false, false, false, false)
        }
    }

    val viewModel: TimetableViewModel<M>
    val fragment: UsosFragment<out TimetableViewModel<M>, M>
    val layout: TimetablePageLayout
    val visibilitySettings: VisibilitySettings
    val todayTab: TextView
    val tomorrowTab: TextView
    val weekTab: TextView
    val nextWeekTab: TextView
    val anotherWeekTab: TextView
    val weekLabel: TextView
    val scrollView: HorizontalScrollView
    fun refreshTimetable()
    /**
     * Called by onFilterChanged with the view model's current value, which may still be null
     * before anything has loaded.
     */
    fun showActivities(filter: TimetablePeriod, objectModels: M?)
    fun isFilterActive(filter: TimetablePeriod): Boolean

    /**
     * If pickDate fails, runCatching swallows the error and nothing happens, because only
     * onSuccess is handled.
     */
    fun loadSelectedDate() {
        val scope = fragment.lifecycleScope
        scope.launch {
            runCatching { pickDate(fragment.parentFragmentManager) }.onSuccess { date ->
                moveToWeekStart(date)

                refreshTimetable()

                val model = viewModel
                model.launchSuspendTask {
                    // Loads seven days starting at that week start.
                    val activities = model.loadTimetable(date, 7)
                    model.showTimetable(activities, date)
                }
            }
        }
    }

    /**
     * Builds filtered and sorted timetable entries and displays them using TimetablePagerAdapter.
     */
    fun populate(
        model: TimetableModel,
        timetableFilter: TimetablePeriod
    ) {
        // This Calendar is changed in place by the TOMORROW and NEXT_WEEK branches and by
        // showWeekHeader, so its later uses see the shifted value.
        val today = Calendar.getInstance()
        // Any exception thrown while filtering or parsing start times gives an empty list instead
        // of failing the screen.
        val pagerEntries = runCatching {
            when (timetableFilter) {
                TimetablePeriod.TODAY -> model.timetable.filter { isSameDay(it.startTime, today) }
                TimetablePeriod.TOMORROW -> {
                    today.add(Calendar.DAY_OF_MONTH, 1)
                    model.timetable.filter { isSameDay(it.startTime, today) }
                }
                // Entries with a null startTime are dropped from week views.
                TimetablePeriod.WEEK -> model.timetable.filter { it.startTime?.let { startTime -> isSameWeek(parseDateTime(startTime), today) } ?: false }
                TimetablePeriod.NEXT_WEEK -> {
                    today.add(Calendar.DAY_OF_MONTH, 7)
                    model.timetable.filter { it.startTime?.let { startTime -> isSameWeek(parseDateTime(startTime), today) } ?: false }
                }
                // Used as stored, with no date filter, then sorted like the other cases.
                TimetablePeriod.SELECTED_WEEK -> model.anotherWeekActivities
            }.sortedBy { parseMillis(it.startTime) }
        }.getOrDefault(emptyList())

        when (timetableFilter) {
            TimetablePeriod.TODAY, TimetablePeriod.TOMORROW -> showDayHeader(today)
            // Both day and week headers receive the same Calendar that was shifted above, so
            // TOMORROW shows the next day and NEXT_WEEK shows the following week.
            TimetablePeriod.WEEK, TimetablePeriod.NEXT_WEEK -> showWeekHeader(today)
            // When anotherWeekDate is set, the model's own Calendar is passed, and showWeekHeader
            // moves it in place.
            TimetablePeriod.SELECTED_WEEK -> showWeekHeader(model.anotherWeekDate ?: today)
        }

        // Week views are grouped by weekday, Monday being index 0
        val dayEntries = if (timetableFilter in listOf(TimetablePeriod.TODAY, TimetablePeriod.TOMORROW)) {
            listOf(buildElements(pagerEntries, model))
        } else {
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 2 gives Monday = 0
            // and Saturday = 5. Sunday gives -1, which is mapped to 6.
            buildElements(pagerEntries, model)
                .groupBy { (parseDateTime(it.startTime).get(Calendar.DAY_OF_WEEK) - 2).let { day -> if (day < 0) 6 else day % 7 } }
                .let { grouped -> (0..6).map { grouped[it].orEmpty() } }
        }

        val layout = this.layout
        val fragment = this.fragment
        val currentSettings = visibilitySettings
        val showCurrentTimeLine = isFilterActive(timetableFilter)
        val visibilitySettings = VisibilitySettings(
            showGroupNumber = currentSettings.showGroupNumber,
            showLocation = currentSettings.showLocation,
            showCourseCode = currentSettings.showCourseCode,
            showLecturers = currentSettings.showLecturers,
            showCurrentTimeLine = showCurrentTimeLine
        )
        // For SELECTED_WEEK without a stored date, and for every other filter, the base date is
        // the local Calendar after the shifts above.
        val baseDate = if (timetableFilter == TimetablePeriod.SELECTED_WEEK) model.anotherWeekDate ?: today else today

        // Weekend pages are only shown when they have entries
        layout.dayEntries = if (dayEntries.size >= 7 && (dayEntries[5].isNotEmpty() || dayEntries[6].isNotEmpty())) {
            dayEntries
        } else {
            dayEntries.take(5)
        }

        layout.pager.adapter = TimetablePagerAdapter(
            layout.context,
            layout.dayEntries,
            fragment,
            visibilitySettings,
            baseDate
        )
        layout.tabLayout.removeAllTabs()
        // A single page needs no day tabs, so the strip is hidden, although tabs are still added
        // below.
        layout.tabLayout.visibility = if (layout.dayEntries.size <= 1) View.GONE else View.VISIBLE
        // The first value of each label pair is the visible text, and the second is a string
        // resource used for the content description.
        for (label in if (layout.dayEntries.size == 7) TimetablePageLayout.weekLabels else TimetablePageLayout.weekdayLabels) {
            val tabLayout = layout.tabLayout
            val tab = tabLayout.newTab()
            tab.setText(label.first)
            // newTab normally sets the tab's parent. The check keeps the resource lookup below
            // from running on a detached tab.
            val parent = tab.parent ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
            // The setter also updates the tab's view.
            tab.contentDescription = parent.resources.getText(label.second)
            // Only the first tab added is selected.
            tabLayout.addTab(tab, tabLayout.tabCount == 0)
        }
        layout.pager.currentItem = 0
        // Uses the unfiltered dayEntries to find the first non-empty day. When every day is empty,
        // indexOfFirst returns -1 and the safe call skips the selection.
        layout.tabLayout.getTabAt(dayEntries.indexOfFirst { it.isNotEmpty() })?.select()

        if (timetableFilter == TimetablePeriod.WEEK || (timetableFilter == TimetablePeriod.SELECTED_WEEK &&
                    isSameWeek(model.anotherWeekDate, today))
        ) {
            // Uses a fresh Calendar because the local one may have been shifted. It follows the
            // same Monday = 0 mapping as the grouping above.
            val dayOfWeek = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2).let { day ->
                if (day < 0) 6 else day % 7
            }
            this.layout.setActiveDay(dayOfWeek)
        }
    }

    /**
     * Resolves the raw entries into ActivityModel items using the model's users, locations and
     * course units.
     */
    fun buildElements(activities: List<Timetable>, model: TimetableModel): List<ActivityModel> =
        ActivityModel.buildActivities(
            activities,
            model.users,
            model.locations,
            model.courseUnits
        )

    fun onFilterChanged(filter: TimetablePeriod) {
        // Skips updating tabs and content once the fragment is being removed, is detached, or has
        // not been added yet.
        if (!fragment.isRemoving && !fragment.isDetached && fragment.isAdded) {
            // All five tabs are cleared first, so exactly one ends up selected.
            todayTab.isSelected = false
            tomorrowTab.isSelected = false
            weekTab.isSelected = false
            nextWeekTab.isSelected = false
            anotherWeekTab.isSelected = false
            when (filter) {
                TimetablePeriod.TODAY -> todayTab
                TimetablePeriod.TOMORROW -> tomorrowTab
                TimetablePeriod.WEEK -> weekTab
                TimetablePeriod.NEXT_WEEK -> nextWeekTab
                TimetablePeriod.SELECTED_WEEK -> anotherWeekTab
            }.isSelected = true
            showActivities(filter, viewModel.modelLiveData.value)
        }
    }

    private fun showDayHeader(date: Calendar) {
        val dayOfWeekNames = fragment.requireContext().resources.getStringArray(R.array.days_of_week)
        // Example: on a Wednesday, DAY_OF_WEEK is 4, which gives index 2 into days_of_week.
        val weekdayIndex = (date.get(Calendar.DAY_OF_WEEK) - 2).let { if (it < 0) 6 else it % 7 }
        weekLabel.run {
            text = TextUtils.join("\n", listOfNotNull(
                formatDate(date.time, "dd.MM.yyyy"),
                dayOfWeekNames[weekdayIndex]
            ))
            contentDescription = text
            visibility = View.VISIBLE
        }
    }

    fun bindTabClicks() {
        todayTab.setOnClickListener { onFilterChanged(TimetablePeriod.TODAY) }
        // TODAY is the selected tab at start; no filter change is triggered here.
        todayTab.isSelected = true
        tomorrowTab.setOnClickListener { onFilterChanged(TimetablePeriod.TOMORROW) }
        weekTab.setOnClickListener { onFilterChanged(TimetablePeriod.WEEK) }
        nextWeekTab.setOnClickListener { onFilterChanged(TimetablePeriod.NEXT_WEEK) }
        anotherWeekTab.setOnClickListener(TimetableNavClickListener(this, 4))
    }

    private fun showWeekHeader(date: Calendar) {
        // Moves the given Calendar to the week start and then six days forward, leaving it on the
        // last day of that week.
        moveToWeekStart(date)
        val monday = formatDate(date.time, "dd.MM.yyyy")
        date.add(Calendar.DAY_OF_MONTH, 6)
        val sunday = formatDate(date.time, "dd.MM.yyyy")
        weekLabel.run {
            text = fragment.requireContext().resources?.getString(R.string.fragment_timetable_week_from, monday, sunday)
            contentDescription = fragment.requireContext().resources?.getString(R.string.fragment_timetable_week_from_accessibility, monday, sunday)
            visibility = View.VISIBLE
        }
    }
}
