package pl.edu.velvaro.mobilny.entities.meetings

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each constant pairs with a lowercase snake_case JsonProperty string that differs from its Kotlin name.
 */
enum class Action {
    @JsonProperty("accept")
    ACCEPT,
    @JsonProperty("reject")
    REJECT,
    @JsonProperty("send_email")
    SEND_EMAIL,
    @JsonProperty("sign_off")
    SIGN_OFF,
}
