// ViewFinder: androidx.viewbinding's ViewBindings lookup under the name the app's code uses
// (findChildViewById, findChildView), and the calendar library's (pl.domyno.colorfulcalendar) day
// selection applyPendingClick.
package view

import android.view.View
import androidx.viewbinding.ViewBindings
import calendar.view.CalendarProperties
import java.util.Calendar

object ViewFinder {
    /** ViewBindings.findChildViewById(rootView, id) */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)

    /** ViewBindings.findChildViewById(rootView, id) */
    @JvmStatic
    fun findChildView(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)

    /**
     * Selects the clicked day (the dayIndex-th of its month), draws the grids again and tells the
     * day click listener.
     */
    @JvmStatic
    fun applyPendingClick(date: Calendar, view: View, properties: CalendarProperties, dayIndex: Int) {
        val day = (date.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, dayIndex) }
        normalize(day)
        properties.selectedDates.clear()
        properties.selectedDates.add(day)
        properties.calendarView.refresh(false)
        properties.dayClickListener?.showDayEntries(day)
    }
}
