package pl.edu.velvaro.mobilny.entities.users

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * How the caller may learn the user's e-mail address.
 */
enum class EmailAccess {
    @JsonProperty("no_access")
    NO_ACCESS,

    @JsonProperty("no_email")
    NO_EMAIL,

    @JsonProperty("require_captcha")
    REQUIRE_CAPTCHA,

    @JsonProperty("plaintext")
    PLAINTEXT,
}
