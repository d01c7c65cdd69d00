package calendar.view

import androidx.viewpager.widget.ViewPager
import java.util.Calendar
import pl.domyno.colorfulcalendar.views.WrappingViewPager
import pl.lodz.uni.musos.R.id as IdResources
import view.ViewFinder
import view.dayIndex
import view.monthIndex

/**
 * Listener that is used to reload the calendar view headers and days when the month is changed
 */
class MonthPageChangeListener(
        private val calendarView : CalendarView
): ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) {
        val nextMonth = calendarView.properties.copyOfToday()
        // Page 11 shows today's month. Page 0 is the minDate month and page 22 is the maxDate
        // month.
        nextMonth.add(Calendar.MONTH, position - 11)

        // Pages outside the allowed month range are moved back towards it
        if (nextMonth < calendarView.properties.minDate) {
            // Steps one page forward, back toward minDate.
            calendarView.findViewById<WrappingViewPager>(IdResources.calendarMonthViewPager).setCurrentItem(position + 1)
        } else if (nextMonth > calendarView.properties.maxDate) {
            // Steps one page back, toward maxDate.
            calendarView.findViewById<WrappingViewPager>(IdResources.calendarMonthViewPager).setCurrentItem(position - 1)
        } else {
            CalendarView.updateDays(calendarView,nextMonth)
            CalendarView.updateHeader(calendarView,nextMonth)
            // Checked before currentPage is updated below, so the direction is measured against
            // the previously shown page. Equal positions count as forward.
            if (position < calendarView.currentPage) {
                if(calendarView.properties.previousMonthListener != null)
                    calendarView.properties.previousMonthListener?.onMonthChanged()
            }
            else {
                if(calendarView.properties.nextMonthListener != null)
                    calendarView.properties.nextMonthListener?.onMonthChanged()
            }
            calendarView.currentPage = position
        }
        // Apply a click made on a day of another month once its page is shown
        val date = calendarView.properties.pendingDate
        val view = calendarView.properties.pendingView
        // Only applied when the shown page's month matches the pending date's month. It runs even
        // when the page was redirected above.
        if (view != null && date != null && date.monthIndex == nextMonth.monthIndex) {
            try {
                ViewFinder.applyPendingClick(date, view, calendarView.properties, date.dayIndex)
            } catch (e: Exception) {}
            // Cleared after one attempt, whether applyPendingClick succeeded or threw, so the
            // click is never replayed.
            calendarView.properties.pendingDate = null
            calendarView.properties.pendingView = null
        }
    }



    override fun onPageScrollStateChanged(state: Int) = Unit
}
