package pl.edu.velvaro.mobilny.entities.meetings

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JsonProperty strings here are the constant names in lowercase.
 */
enum class ListType {
    @JsonProperty("main")
    MAIN,
    @JsonProperty("reserve")
    RESERVE,
    @JsonProperty("rejected")
    REJECTED,
}
