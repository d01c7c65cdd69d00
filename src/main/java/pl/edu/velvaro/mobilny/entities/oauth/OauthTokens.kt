/*
 * Holds an OAuth token and its secret, which Jackson maps from the oauth_token and
 * oauth_token_secret JSON fields.
 */
package pl.edu.velvaro.mobilny.entities.oauth

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

data class OauthTokens(
    @JsonProperty("oauth_token") val token: String? = null,
    @JsonProperty("oauth_token_secret") val tokenSecret: String? = null
): Serializable
