package pl.edu.velvaro.mobilny.entities.users

import t1.w_2

/**
 * How the caller may learn the user's e-mail address.
 */
enum class EmailAccess {
    @w_2("no_access")
    NO_ACCESS,

    @w_2("no_email")
    NO_EMAIL,

    @w_2("require_captcha")
    REQUIRE_CAPTCHA,

    @w_2("plaintext")
    PLAINTEXT,
}
