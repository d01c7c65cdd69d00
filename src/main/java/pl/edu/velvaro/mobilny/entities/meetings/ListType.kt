package pl.edu.velvaro.mobilny.entities.meetings

import t1.w_2

/**
 * The w_2 strings here are the constant names in lowercase.
 */
enum class ListType {
    @w_2("main")
    MAIN,
    @w_2("reserve")
    RESERVE,
    @w_2("rejected")
    REJECTED,
}
