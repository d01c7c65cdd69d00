/*
 * Opens a user's profile by putting the user's ID under USER_ID in a new UserDisplayFragment,
 * added through the meetings fragment's manager.
 */
package app.meetings

import app.cache.UserModel
import app.util.addFragmentWithDefaults
import androidx.core.os.bundleOf
import kotlin.jvm.internal.Lambda
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class OpenUserProfileAction(private val fragment: MeetingsFragment) : Lambda<Unit>(1), (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        val args = bundleOf("USER_ID" to user.userId)

        val fragment = UserDisplayFragment().also {
            it.arguments = args
        }

        // The local fragment shadows the property, so this.fragment is needed to reach the
        // meetings fragment's manager.
        addFragmentWithDefaults(fragment, this.fragment.fm)
    }
}
