/*
 * Lists a user's status within a registration, each tied to its API string. A companion lookup
 * turns a status, or its absence, into a pair of male and female string resources for display.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import pl.lodz.uni.musos.R
import serialization.ApiFieldName
import app.util.GenderedStringRes

enum class UserRegistrationStatus {
    @ApiFieldName("accepted") ACCEPTED,
    @ApiFieldName("ask") ASK,
    @ApiFieldName("refused_permanently") REFUSED_PERMANENTLY,
    @ApiFieldName("refused") REFUSED,
    @ApiFieldName("cancelled") CANCELLED,
    @ApiFieldName("cancelled_ask") CANCELLED_ASK,
    @ApiFieldName("invalid") INVALID,
    @ApiFieldName("not_concerning") NOT_CONCERNING,
    ;

    companion object {
        /**
         * The when covers null and every constant and is used as an expression. Adding a constant
         * without a branch here therefore fails to compile.
         */
        fun getValue(status: UserRegistrationStatus?) = when (status) {
            // A missing status still gets its own text rather than failing.
            null -> GenderedStringRes(R.string.register_for_courses_user_status_null_male, R.string.register_for_courses_user_status_null_female)
            ACCEPTED -> GenderedStringRes(R.string.register_for_courses_user_status_accepted_male, R.string.register_for_courses_user_status_accepted_female)
            ASK -> GenderedStringRes(R.string.register_for_courses_user_status_ask_male, R.string.register_for_courses_user_status_ask_female)
            // The same resource is passed twice, so this wording does not change with gender.
            // REFUSED and INVALID work the same way.
            REFUSED_PERMANENTLY -> GenderedStringRes(R.string.register_for_courses_user_status_refused_permanently, R.string.register_for_courses_user_status_refused_permanently)
            REFUSED -> GenderedStringRes(R.string.register_for_courses_user_status_refused, R.string.register_for_courses_user_status_refused)
            CANCELLED -> GenderedStringRes(R.string.register_for_courses_user_status_cancelled_male, R.string.register_for_courses_user_status_cancelled_female)
            CANCELLED_ASK -> GenderedStringRes(R.string.register_for_courses_user_status_cancelled_ask_male, R.string.register_for_courses_user_status_cancelled_ask_female)
            INVALID -> GenderedStringRes(R.string.register_for_courses_user_status_invalid, R.string.register_for_courses_user_status_invalid)
            NOT_CONCERNING -> GenderedStringRes(R.string.register_for_courses_user_status_not_concerning_male, R.string.register_for_courses_user_status_not_concerning_female)
        }
    }
}
