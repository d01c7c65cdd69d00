/*
 * On a user click, shows that user's mail dialog, using the person view's context and the meetings
 * fragment's manager.
 */
package app.meetings

import app.cache.UserModel
import app.util.showUserMailDialog
import kotlin.jvm.internal.Lambda
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment

class PersonClickAction(private val view: PersonView, private val fragment: MeetingsFragment) : Lambda<Unit>(1),
        (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        view.context.showUserMailDialog(fragment.fm, user)
    }
}
