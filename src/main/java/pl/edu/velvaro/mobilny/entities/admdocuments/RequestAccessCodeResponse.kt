/*
 * Holds a reply with an id, an email and a date, all nullable, read by Jackson and Serializable.
 */
package pl.edu.velvaro.mobilny.entities.admdocuments

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

data class RequestAccessCodeResponse (
        var id: String? = null,
        @JsonProperty("email")
        var email: String? = null,
        var date: String? = null
) : Serializable
