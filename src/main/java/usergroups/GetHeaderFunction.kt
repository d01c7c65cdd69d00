/*
 * Maps a user to their first name as a nullable comparable key.
 */
package usergroups

import app.cache.UserModel

object GetHeaderFunction : (UserModel) -> Comparable<*>? {
    override fun invoke(user: UserModel) = user.firstName
}
