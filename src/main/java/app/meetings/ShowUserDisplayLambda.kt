/*
 * Opens a UserDisplayFragment for the meeting host's userId through the parent fragment manager;
 * the UserModel passed in is not used.
 */
package app.meetings

import androidx.core.os.bundleOf
import app.cache.UserModel
import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class ShowUserDisplayLambda(private val fragment: MeetingDatesFragment, private val data: MeetingDatesModel) : (UserModel) -> Unit {
    override fun invoke(v: UserModel) {
        val meetingDatesFragment = UserDisplayFragment().apply {
            // The host's id is passed under the USER_ID key.
            arguments = bundleOf(
                "USER_ID" to data.host.userId
            )
        }
        meetingDatesFragment.addFragmentWithDefaults(fragment.parentFragmentManager)
    }
}
