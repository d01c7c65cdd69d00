package pl.edu.velvaro.mobilny.usosapi

/**
 * services/oauth/revoke_token: the server forgets the access token the request is signed with.
 */
suspend fun revokeCurrentAccessToken() {
    asyncApiCall(RevokeCurrentAccessTokenRef, mapOf())
}
