/*
 * Function object that pushes a UserDisplayFragment with the user's id under USER_ID onto the
 * group fragment's parent manager; a null user gives a null id.
 */
package app.compare

import app.cache.UserModel
import app.util.addFragmentWithDefaults as addFragment
import view.BundleBuilder
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class OpenUserProfileLambda(private val fragment: GroupFragment) : (UserModel?) -> Unit {
    override fun invoke(user: UserModel?) {
        val userProfile = UserDisplayFragment()
        userProfile.arguments = BundleBuilder.build("USER_ID" to user?.userId)
        addFragment(userProfile, fragment.parentFragmentManager)
    }
}
