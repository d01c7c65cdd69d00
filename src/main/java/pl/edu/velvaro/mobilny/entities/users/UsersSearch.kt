package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One page of a user search; nextPage false (also when missing) means the last page.
 */
data class UsersSearch(
    var items: List<Item>? = null,
    @JsonProperty("next_page")
    var nextPage: Boolean = false
) : Serializable {
    /**
     * A match of the search, holding the user found.
     */
    data class Item(
        var user: User? = null
    ) : Serializable
}
