package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService
import java.net.URLEncoder

/**
 * services/oauth/revoke_token: the server forgets the access token the request is signed with.
 */
suspend fun revokeCurrentAccessToken() {
    asyncApiCall(RevokeCurrentAccessTokenRef, mapOf())
}

/**
 * services/oauth/request_token: a request token for the [scopes], whose authorization returns to
 * [callback]; the answer is form-encoded (oauth_token, oauth_token_secret, …).
 */
suspend fun getOauthRequestToken(callback: String, scopes: List<String>): String =
    asyncApiCall(UsosApiService::getOauthRequestToken, mapOf(
        "oauth_callback" to callback,
        "scopes" to scopes.joinToString("|")
    ))

/** The page where the user authorizes the request [token]. */
fun getOauthAuthorizeUrl(token: String): String =
    UsosApi.baseUrl + "services/oauth/authorize?oauth_token=" + URLEncoder.encode(token, "UTF-8")

/**
 * services/oauth/access_token: exchanges the request token the request is signed with and its
 * [verifier] for an access token; the answer is form-encoded (oauth_token, oauth_token_secret).
 */
suspend fun getOauthAccessToken(verifier: String): String =
    asyncApiCall(UsosApiService::getOauthAccessToken, mapOf("oauth_verifier" to verifier))
