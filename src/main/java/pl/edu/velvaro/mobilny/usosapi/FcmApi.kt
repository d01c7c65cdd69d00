package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/** services/fcm/register_token: the server sends the user's notifications to the Firebase [token]. */
suspend fun sendFcmToken(token: String) {
    asyncApiCall(UsosApiService::sendFcmToken, mapOf("token" to token))
}
