package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The user's identifiers in outside registries.
 */
data class ExternalIds(
    var orcid: String? = null,
    @JsonProperty("pbn_id")
    var pbnId: String? = null
) : Serializable
