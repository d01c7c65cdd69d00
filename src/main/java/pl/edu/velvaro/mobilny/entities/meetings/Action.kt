package pl.edu.velvaro.mobilny.entities.meetings

import t1.w_2

/**
 * Each constant pairs with a lowercase snake_case w_2 string that differs from its Kotlin name.
 */
enum class Action {
    @w_2("accept")
    ACCEPT,
    @w_2("reject")
    REJECT,
    @w_2("send_email")
    SEND_EMAIL,
    @w_2("sign_off")
    SIGN_OFF,
}
