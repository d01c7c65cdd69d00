/*
 * Opens the profile screen of a chosen user above the meeting participant screen. When invoked
 * with a UserModel, it builds a UserDisplayFragment with the user's id under "USER_ID" and adds it
 * through the fragment's fm.
 */
package employee.meetings.ui

import app.util.addFragmentWithDefaults
import androidx.core.os.bundleOf
import app.cache.UserModel
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class OpenUserDisplayLambda(
    fragment: MeetingParticipantFragment
) : Function1<UserModel, Unit> {
    val fragment: MeetingParticipantFragment

    override fun invoke(user: UserModel) {
        val userDisplayFragment = UserDisplayFragment()
        // Arguments are set before the fragment is added, so they exist when it is created.
        userDisplayFragment.arguments = bundleOf("USER_ID" to user.userId)
        userDisplayFragment.addFragmentWithDefaults(fragment.fm)
    }

    init {
        this.fragment = fragment
    }
}
