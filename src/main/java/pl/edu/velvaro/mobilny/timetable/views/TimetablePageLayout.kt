/*
 * Inflates a tab strip over a pager for the days of a timetable and keeps the two in step. Pager
 * swipes move the selected tab, and tab selections are handled by a TimetableTabListener that is
 * given this layout. dayEntries holds one list of activities per day, and setActiveDay uses its
 * size to ignore out-of-range day numbers.
 */
package pl.edu.velvaro.mobilny.timetable.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import app.timetable.ActivityModel
import app.timetable.widgets.TimetableTabListener

import com.google.android.material.tabs.TabLayout

import pl.lodz.uni.musos.R

class TimetablePageLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    var dayEntries: List<List<ActivityModel>> = listOf()
    val tabLayout: TabLayout
    val pager: ViewPager

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.fragment_timetable_page_layout, this)

        tabLayout = findViewById(R.id.tabsLayout)
        pager     = findViewById(R.id.pager)

        // Links both directions: pager changes select tabs, and the tab listener receives
        // selections.
        pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(TimetableTabListener(this@TimetablePageLayout))
    }

    fun setActiveDay(dayNumber: Int) {
        // Negative or too-large day numbers are ignored, so dayEntries must be filled before days
        // can be selected.
        if (dayNumber >= dayEntries.size || dayNumber < 0) return
        tabLayout.getTabAt(dayNumber)?.select()
    }

    companion object {
        /**
         * Each pair is a short day label and its accessibility label; weekdayLabels has the five
         * working days and weekLabels all seven.
         */
        val weekdayLabels = listOf(
            R.string.calendar_monday to R.string.calendar_monday_accessibility,
            R.string.calendar_tuesday to R.string.calendar_tuesday_accessibility,
            R.string.calendar_wednesday to R.string.calendar_wednesday_accessibility,
            R.string.calendar_thursday to R.string.calendar_thursday_accessibility,
            R.string.calendar_friday to R.string.calendar_friday_accessibility
        )

        val weekLabels = listOf(
            R.string.calendar_monday to R.string.calendar_monday_accessibility,
            R.string.calendar_tuesday to R.string.calendar_tuesday_accessibility,
            R.string.calendar_wednesday to R.string.calendar_wednesday_accessibility,
            R.string.calendar_thursday to R.string.calendar_thursday_accessibility,
            R.string.calendar_friday to R.string.calendar_friday_accessibility,
            R.string.calendar_saturday to R.string.calendar_saturday_accessibility,
            R.string.calendar_sunday to R.string.calendar_sunday_accessibility
        )
    }
}
