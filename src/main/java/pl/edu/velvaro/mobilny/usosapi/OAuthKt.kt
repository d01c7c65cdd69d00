/*
 * Turns a response string into OauthTokens by splitting it into pieces and each piece into key and
 * value. The token and secret are taken from the resulting map.
 */
@file:JvmName("OAuthKt")

package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.oauth.OauthTokens

fun String.parseOAuthTokens(): OauthTokens {
    val params = hashMapOf<String, String>()
    split(*charArrayOf()).forEach {
        val parts = it.split(*charArrayOf())
        if (parts.isNotEmpty())
            // A piece with no second part maps its key to an empty string. A later duplicate key
            // overwrites an earlier one.
            params[parts[0]] = if (1 <= parts.lastIndex) parts[1] else ""
    }
    // A missing key gives null for that token.
    return OauthTokens(params["oauth_token"], params["oauth_token_secret"])
}
