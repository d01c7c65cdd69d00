/*
 * Completes an OAuth login by exchanging the stored verifier for an access token, saving it,
 * caching the API version, fetching the messaging token and opening the main screen. Any exception
 * in these steps shows an error snackbar and clears the saved tokens.
 */
package app.animation

import android.content.Intent
import app.util.showSnackbarResourceWithDefaults
import app.util3.PageCache
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.notifications.MessagingService
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.getOauthAccessToken
import pl.edu.velvaro.mobilny.usosapi.getUsosApiInfo
import pl.edu.velvaro.mobilny.usosapi.parseOAuthTokens
import pl.lodz.uni.musos.R

internal suspend fun loginWithOAuth(activity: LoginActivity) {
  try {
    val response = getOauthAccessToken(UsosApi.verifier)
    val (token, secret) = response.parseOAuthTokens()

    UsosApi.setTokenParameters(token, secret)

    UsosApi.saveApiTokens(activity)

    val usosApiInfo = getUsosApiInfo()
    val apiVersion = usosApiInfo.machineVersion
      ?: throw Exception("USOS API version not found")
    PageCache.writeByKey(PageCache.CacheKey.API_VERSION, apiVersion)

    MessagingService.fetchFcmToken()

    // Open the main screen, reusing an existing instance if there is one
    PageCache.justLoggedIn = true
    val intent = Intent(activity, MainActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    // Forwards the login intent's extras to the main screen.
    intent.putExtras(activity.intent)
    activity.startActivity(intent)
    activity.finish()
  } catch (e: Exception) {
    showSnackbarResourceWithDefaults(
      activity.binding.root, R.string.message_response_error
    )
    e.localizedMessage

    UsosApi.clearApiTokens(activity)
  }
}
