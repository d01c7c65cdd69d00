/*
 * Starts the sign-off of a meeting date in the fragment's lifecycle scope, so the coroutine is
 * cancelled when that lifecycle is destroyed and the caller does not wait.
 */
package app.meetings

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class MeetingSignOffHandler(private val receiver: MeetingDatesFragment) : Function1<MeetingDate, Unit> {
    override fun invoke(date: MeetingDate) {
        val fragment = receiver as MeetingDatesFragment

        val scope = fragment.lifecycleScope

        scope.launch {
            signOffCoroutine(date, fragment)
        }
    }
}
