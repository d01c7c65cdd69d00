/*
 * Lets the user pick a date, moves it to the start of its week and loads that week's timetable
 * into the fragment's UserViewModel.
 */
package userdisplay

import app.util.moveToWeekStart
import app.util.pickDate
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import pl.edu.velvaro.mobilny.userdisplay.UserViewModel

class DatePickLambda(private val fragment: UserDisplayFragment) {

    suspend operator fun invoke() {
        // If pickDate throws, the failure is swallowed here and the model is left unchanged.
        runCatching {
            pickDate(fragment.parentFragmentManager)
        }.onSuccess { selectedCalendar ->
            moveToWeekStart(selectedCalendar)

            val model = fragment.viewModel as UserViewModel

            model.launchSuspendTask {
                val timetable = model.userRepository.loadCoroutine(7, selectedCalendar)

                model.updateModel {
                    it.anotherWeekTimetable = timetable
                    it.anotherWeekDate = selectedCalendar
                }
            }
        }
    }
}
