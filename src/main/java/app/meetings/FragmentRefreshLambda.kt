/*
 * Given a user, opens the mail dialog for that user on the fragment's context, using its parent
 * fragment manager.
 */
package app.meetings

import app.cache.UserModel
import app.util.showUserMailDialog
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment

class FragmentRefreshLambda(private val fragment: MeetingDatesFragment) : (UserModel) -> Unit {
    override fun invoke(v: UserModel) {
        fragment.context.showUserMailDialog(fragment.parentFragmentManager, v)
    }
}
