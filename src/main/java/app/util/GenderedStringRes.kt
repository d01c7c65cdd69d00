/*
 * Holds a male and a female string resource and returns the one that matches user.isMale().
 */
package app.util

import androidx.annotation.StringRes
import app.cache.UserModel

data class GenderedStringRes(
    @param:StringRes val maleStringRes: Int,
    @param:StringRes val femaleStringRes: Int
) {
    @StringRes
    fun pick(user: UserModel): Int {
        return when (user.isMale()) {
            true -> maleStringRes
            false -> femaleStringRes
        }
    }
}
