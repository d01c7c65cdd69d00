/*
 * Handles a click by passing the held calendar view and the clicked view to
 * CalendarView.onPreviousButtonClick.
 */
package calendar.view

import android.view.View

/**
 * Previous button handler
 */
class PreviousButtonClickHandler(
        private val calendarView: CalendarView
) : (View) -> Unit {
    override fun invoke(view: View) {
        CalendarView.onPreviousButtonClick(calendarView, view)
    }
}
