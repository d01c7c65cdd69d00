/*
 * Shows the mail dialog for the given user, using the person view's context and the survey
 * fragment's parent fragment manager. A null user does nothing.
 */
package app.surveys.ui

import app.cache.UserModel
import app.util.showUserMailDialog
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.surveys.SurveyFragment

class ShowPersonDialogLambda(private val view: PersonView, private val fragment: SurveyFragment) : (UserModel?) -> Unit {
    override fun invoke(user: UserModel?) {
        user?.let { view.context.showUserMailDialog(fragment.parentFragmentManager, it) }
    }
}
