/*
 * Handles a click by passing the held calendar view and the clicked view to
 * CalendarView.onNextButtonClick.
 */
package calendar.view

import android.view.View

/**
 * Next button handler
 */
class NextButtonClickHandler(
        private val calendarView: CalendarView
) : (View) -> Unit {
    override fun invoke(view: View) {
        CalendarView.onNextButtonClick(calendarView, view)
    }
}
