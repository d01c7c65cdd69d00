/*
 * Function object that opens the mail dialog for the given user from the person view's context;
 * the user must be non-null.
 */
package app.compare

import app.cache.UserModel
import app.util.showUserMailDialog
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.base.components.PersonView

class PersonUserPopupLambda(private val view: PersonView, private val fragment: GroupFragment) : (UserModel?) -> Unit {
    override fun invoke(user: UserModel?) {
        view.context.showUserMailDialog(fragment.parentFragmentManager, user!!)
    }

}
