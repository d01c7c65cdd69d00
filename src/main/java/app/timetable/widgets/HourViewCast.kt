/*
 * A reusable function value that casts a View to TimetableHourView; any other view class throws
 * ClassCastException.
 */
package app.timetable.widgets

import android.view.View

object HourViewCast : (View) -> TimetableHourView {
    override fun invoke(view: View) = view as TimetableHourView
}
