package pl.edu.velvaro.mobilny.entities.oauth

import java.io.Serializable

import t1.w_2

/**
 * Either value may be absent: both default to null, so check before use.
 */
data class OauthTokens(
    @w_2("oauth_token") val token: String? = null,
    @w_2("oauth_token_secret") val tokenSecret: String? = null
): Serializable
