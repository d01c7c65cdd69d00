/*
 * Empties the calendar fragment's day entry list by detaching its adapter when the month changes.
 */
package pl.edu.velvaro.mobilny.calendar

import androidx.recyclerview.widget.RecyclerView
import calendar.view.CalendarView

class ClearAdapterListener(val fragment: CalendarFragment) : CalendarView.OnMonthChangeListener {

    override fun clearAdapter() {
        (fragment.binding.examsContainer as RecyclerView).adapter = null
    }
}
