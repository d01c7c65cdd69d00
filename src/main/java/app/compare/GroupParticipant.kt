/*
 * Pairs a user with a display title, which defaults to the male or female student string according
 * to isMale().
 */
package app.compare

import android.content.Context
import app.cache.UserModel
import pl.lodz.uni.musos.R

class GroupParticipant(
    val user: UserModel,
    context: Context,
    val userTitle: String = if (user.isMale()) {
        context.resources.getString(R.string.fragment_student_male)
    } else {
        context.resources.getString(R.string.fragment_student_female)
    }
)
