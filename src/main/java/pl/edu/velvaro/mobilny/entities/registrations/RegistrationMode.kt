/*
 * Names four registration round modes, each annotated with a code string, and maps each mode to an
 * Android string resource.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import pl.lodz.uni.musos.R

import annotations.ApiFieldName

enum class RegistrationMode {
    @ApiFieldName("double_for_courses")
    COURSES,

    @ApiFieldName("double_for_group_with_ask")
    GROUPS_ASK,

    @ApiFieldName("double_group_manual")
    GROUPS,

    @ApiFieldName("direct_for__courses_and_groups")
    DIRECT;

    companion object{
        /**
         * Declared inside the companion, so code outside this enum must bring it into scope, for
         * example by importing RegistrationMode.Companion.getCodeName. The exhaustive when returns
         * an Int resource id, and every new constant needs its own branch here.
         */
        fun RegistrationMode.getCodeName() = when(this) {
            COURSES -> R.string.register_for_courses_round_mode_courses
            GROUPS_ASK -> R.string.register_for_courses_round_mode_groups_ask
            GROUPS -> R.string.register_for_courses_round_mode_groups
            DIRECT -> R.string.register_for_courses_round_mode_direct
        }
    }
}
