package usergroups

import app.cache.UserModel

object GetHeaderFunction : (UserModel) -> Any? {
    /**
     * Returns the user's firstName as the header for each UserModel.
     */
    override fun invoke(user: UserModel) = user.firstName
}
