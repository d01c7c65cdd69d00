// The month view of the calendar library (pl.domyno.colorfulcalendar, served by no registry here),
// whose other parts the tree holds renamed under calendar.*: a header with the month and arrows,
// the weekday names and a pager of month grids (23 pages, page 11 = today's month), each grid laid
// out by calendar.CalendarAdapter from CalendarProperties.
package calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import calendar.CalendarAdapter
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import pl.domyno.colorfulcalendar.views.WrappingViewPager
import pl.lodz.uni.musos.R
import view.ViewFinder
import view.dayIndex
import view.monthIndex

open class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val properties: CalendarProperties
    /** The page shown, 11 being today's month */
    var currentPage: Int = PAGE_OF_TODAY
    /** The first day of the month shown */
    var shownMonth: Calendar
        private set

    private val pager: WrappingViewPager

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.colorful_calendar_view, this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.AsyncCalendarView)
        try {
            properties = CalendarProperties(context, array, this)
        } finally {
            array.recycle()
        }
        shownMonth = firstOfMonth(properties.copyOfToday())
        findViewById<ImageButton>(R.id.previousButton).apply {
            setImageDrawable(properties.previousArrow)
            setOnClickListener(FunctionClickListener(PreviousButtonClickHandler(this@CalendarView)))
        }
        findViewById<ImageButton>(R.id.nextButton).apply {
            setImageDrawable(properties.nextArrow)
            setOnClickListener(FunctionClickListener(NextButtonClickHandler(this@CalendarView)))
        }
        // Weekday names, Monday first
        val names = DateFormatSymbols.getInstance().shortWeekdays
        val header = findViewById<LinearLayout>(R.id.calendarWeekdays)
        for (i in 0 until 7) {
            (header.getChildAt(i) as TextView).apply {
                text = names[(i + 1) % 7 + 1]
                setTextColor(properties.weekdayTextColor)
            }
        }
        pager = findViewById(R.id.calendarMonthViewPager)
        pager.adapter = MonthPagerAdapter()
        pager.addOnPageChangeListener(MonthPageChangeListener(this))
        pager.currentItem = PAGE_OF_TODAY
        updateHeader(this, shownMonth)
    }

    /** Lays the grids out again from the properties; the base view has nothing to load */
    open fun refresh(reload: Boolean) {
        for (i in 0 until pager.childCount) {
            ((pager.getChildAt(i) as GridView).adapter as CalendarAdapter).notifyDataSetChanged()
        }
    }

    /** The month shown on a page */
    fun monthOfPage(position: Int): Calendar =
        firstOfMonth(properties.copyOfToday()).apply { add(Calendar.MONTH, position - PAGE_OF_TODAY) }

    /** The dates of a month's grid: whole weeks from Monday, the days of the months around included */
    fun gridDates(month: Calendar): List<Date> {
        val day = firstOfMonth(month)
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7))
        val last = firstOfMonth(month).apply {
            add(Calendar.MONTH, 1)
            add(Calendar.DAY_OF_MONTH, -1)
        }
        val dates = ArrayList<Date>()
        while (!day.after(last) || dates.size % 7 != 0) {
            dates.add(day.time)
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        return dates
    }

    private fun firstOfMonth(date: Calendar): Calendar = (date.clone() as Calendar).apply {
        set(Calendar.DAY_OF_MONTH, 1)
        view.normalize(this)
    }

    /** A tap on a day: a day of another month moves there first (the pager applies it then) */
    private fun onDayClick(position: Int, dayView: View) {
        val date = dayView.tag as Calendar
        if (date.monthIndex != monthOfPage(position).monthIndex) {
            properties.pendingDate = date
            properties.pendingView = dayView
            pager.currentItem = if (date.before(monthOfPage(position))) position - 1 else position + 1
        } else {
            ViewFinder.applyPendingClick(date, dayView, properties, date.dayIndex)
        }
    }

    private inner class MonthPagerAdapter : PagerAdapter() {
        override fun getCount() = PAGE_COUNT

        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val month = monthOfPage(position)
            val grid = MonthGrid(context).apply {
                numColumns = 7
                tag = position
                adapter = CalendarAdapter(context, properties, gridDates(month), month.get(Calendar.MONTH))
                onItemClickListener = AdapterView.OnItemClickListener { _, dayView, _, _ ->
                    onDayClick(position, dayView)
                }
            }
            container.addView(grid)
            return grid
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    /** A grid as high as all its weeks (a pager measures its pages without a height limit) */
    private class MonthGrid(context: Context) : GridView(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
        }
    }

    /** A day click (the entries of a day are shown) */
    interface DayClickListener {
        fun showDayEntries(date: Calendar)
    }

    interface OnDayClickListener : DayClickListener

    /** A move to another month */
    interface MonthChangeListener {
        fun onMonthChanged()
    }

    /** A month change that drops what was shown for the month left */
    interface OnMonthChangeListener : MonthChangeListener {
        fun clearAdapter()

        override fun onMonthChanged() = clearAdapter()
    }

    companion object {
        const val PAGE_COUNT = 23
        const val PAGE_OF_TODAY = 11

        /** Shows the days of the given month (the grids are drawn again from the properties) */
        @JvmStatic
        fun updateDays(calendarView: CalendarView, month: Calendar) {
            calendarView.shownMonth = calendarView.firstOfMonth(month)
            calendarView.refresh(false)
        }

        /** The month's name and year over the grid; no arrow past the reachable months */
        @JvmStatic
        fun updateHeader(calendarView: CalendarView, month: Calendar) {
            val properties = calendarView.properties
            calendarView.findViewById<TextView>(R.id.currentDateLabel).apply {
                text = SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.time)
                setTextColor(properties.titleTextColor)
            }
            calendarView.findViewById<View>(R.id.previousButton).visibility =
                if (month.monthIndex > properties.minDate.monthIndex) View.VISIBLE else View.INVISIBLE
            calendarView.findViewById<View>(R.id.nextButton).visibility =
                if (month.monthIndex < properties.maxDate.monthIndex) View.VISIBLE else View.INVISIBLE
        }

        @JvmStatic
        fun onNextButtonClick(calendarView: CalendarView, view: View) {
            calendarView.pager.currentItem = calendarView.pager.currentItem + 1
        }

        @JvmStatic
        fun onPreviousButtonClick(calendarView: CalendarView, view: View) {
            calendarView.pager.currentItem = calendarView.pager.currentItem - 1
        }
    }
}
