/*
 * Opens a user display screen for the given user on the survey fragment's parent fragment manager,
 * passing the user id as an argument.
 */
package app.surveys.ui

import androidx.core.os.bundleOf
import app.cache.UserModel
import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class OpenUserDisplayLambda(private val fragment: SurveyFragment) : (UserModel?) -> Unit {
    override fun invoke(user: UserModel?) {
        val userId = user?.userId
        // A null user or a user without an id leaves the click with no effect.
        if (userId != null) {
            addFragmentWithDefaults(
                UserDisplayFragment().apply {
                    arguments = bundleOf("USER_ID" to userId)
                },
                fragment.parentFragmentManager
            )
        }
    }
}
