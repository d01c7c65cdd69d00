/*
 * A reusable function value that is true only when the View is a TimetableHourView.
 */
package app.timetable.widgets

import android.view.View

object HourViewPredicate : (View) -> Boolean {
    override fun invoke(view: View) = view is TimetableHourView
}
