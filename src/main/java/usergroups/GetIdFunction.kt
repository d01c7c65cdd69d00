/*
 * Maps a user to their last name as a nullable comparable key.
 */
package usergroups

import app.cache.UserModel

object GetIdFunction : (UserModel) -> Comparable<*>? {
    override fun invoke(user: UserModel) = user.lastName
}
