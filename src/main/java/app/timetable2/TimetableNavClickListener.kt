package app.timetable2

import android.view.View
import pl.edu.velvaro.mobilny.timetable.managers.TimetablePeriod

/**
 * Click listener for the timetable period filters, with switch cases handled inside one class.
 */
class TimetableNavClickListener(private val owner: TimetableView<*>,
                                private val operation: Int) : View.OnClickListener {

    /**
     * Switches the timetable to the period selected by [operation].
     */
    override fun onClick(v: View) {
        // Codes 0–3 pick fixed periods; any other value means the selected week.
        when (operation) {
            0 -> {
                // Today is ignored while the fragment is removing, detached or not added, leaving
                // the current filter unchanged.
                if (owner.fragment.isRemoving || owner.fragment.isDetached || !owner.fragment.isAdded) return

                // Show today events
                owner.onFilterChanged(TimetablePeriod.TODAY)
                // Today sits at the left edge of the scroll view; next and selected weeks sit at
                // the right.
                owner.scrollView.fullScroll(View.FOCUS_LEFT)
            }
            1 -> {
                // Show tomorrow events
                owner.onFilterChanged(TimetablePeriod.TOMORROW)
            }
            2 -> {
                // Show current week events
                owner.onFilterChanged(TimetablePeriod.WEEK)
            }
            3 -> {
                // Same guard as for today.
                if (owner.fragment.isRemoving || owner.fragment.isDetached || !owner.fragment.isAdded) return

                // Show next week events
                owner.onFilterChanged(TimetablePeriod.NEXT_WEEK)
                owner.scrollView.fullScroll(View.FOCUS_RIGHT)
            }
            else -> {
                // Show events for the selected week
                owner.onFilterChanged(TimetablePeriod.SELECTED_WEEK)
                owner.scrollView.fullScroll(View.FOCUS_RIGHT)
                // Only the selected-week case asks for the week's date, and it does so after scrolling.
                owner.loadSelectedDate()
            }
        }
    }

}
