package userdisplay

import app.util.moveToWeekStart
import app.util.pickDate
import events.LoadEventsCoroutine
import kotlinx.coroutines.coroutineScope
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import pl.edu.velvaro.mobilny.userdisplay.UserViewModel

class DatePickLambda(private val fragment: UserDisplayFragment) {

    suspend operator fun invoke() {
        // Any exception from the date picker is swallowed and nothing is loaded.
        runCatching {
            fragment.parentFragmentManager.pickDate()
        }.onSuccess { selectedCalendar ->
            selectedCalendar.moveToWeekStart()

            val model = fragment.getViewModel() as UserViewModel

            model.launchSuspendTask {
                val timetable = coroutineScope(
                    LoadEventsCoroutine(7, selectedCalendar, model.userRepository, null)
                )

                // The timetable and its week date are stored together.
                model.updateModel {
                    anotherWeekTimetable = timetable.timetable
                    anotherWeekDate = selectedCalendar
                }
            }
        }
    }
}
