/*
 * Handles a click on one of a CourseFragment's timetable week options, picked by action.
 * CURRENT_WEEK redisplays the timetable already held in the view model with today's date.
 * NEXT_WEEK loads the week seven days ahead. Any other action value asks the user for a date and
 * loads that week.
 */
package app.course.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.util.DatePickCancelledException
import app.util.pickDate
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.course.CourseViewModel
import pl.lodz.uni.musos.R
import java.util.Calendar

class TimetableClickListener(
    private val fragment: CourseFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            CURRENT_WEEK -> {
                val model = (fragment.viewModel as CourseViewModel).modelLiveData.value
                // Nothing is shown until the view model holds a model.
                if (model != null) {
                    fragment.showTimetable(model.timetable, R.id.timetableChooserWeek, Calendar.getInstance())
                }
            }
            NEXT_WEEK -> {
                fragment.wrapperBinding.swipeRefreshLayout.isRefreshing = true
                // Today plus seven days, e.g. a Wednesday becomes next Wednesday, which
                // loadTimetable moves back to that week's start.
                val calendar = Calendar.getInstance().apply { add(Calendar.DATE, 7) }

                // The launch returns at once, so isRefreshing is reset on the next line before
                // loadTimetable finishes.
                fragment.lifecycleScope.launchWhenResumed {
                    loadTimetable(calendar, fragment, R.id.timetableChooserNextWeek)
                }

                fragment.wrapperBinding.swipeRefreshLayout.isRefreshing = false
            }
            else -> fragment.lifecycleScope.launchWhenStarted {
                try {
                    // Suspends until the user chooses; a cancelled dialog throws
                    // DatePickCancelledException, caught below so nothing loads.
                    val calendar = pickDate(fragment.parentFragmentManager)
                    fragment.wrapperBinding.swipeRefreshLayout.isRefreshing = true
                    fragment.lifecycleScope.launchWhenResumed {
                        loadTimetable(calendar, fragment, R.id.timetableChooserAnotherWeek)
                    }
                    fragment.wrapperBinding.swipeRefreshLayout.isRefreshing = false
                } catch (e: DatePickCancelledException) {
                    // No date was picked, nothing to load.
                }
            }
        }
    }

    companion object {
        /**
         * Values compared against action; any other value falls through to the date picker.
         */
        const val CURRENT_WEEK = 0
        const val NEXT_WEEK = 1
    }
}
