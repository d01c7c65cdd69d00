package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable

import t1.w_2

/**
 * The user's identifiers in outside registries.
 */
data class ExternalIds(
    var orcid: String? = null,
    @w_2("pbn_id")
    var pbnId: String? = null
) : Serializable
