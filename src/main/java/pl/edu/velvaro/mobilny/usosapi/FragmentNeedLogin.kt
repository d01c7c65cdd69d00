package pl.edu.velvaro.mobilny.usosapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import pl.edu.velvaro.mobilny.LoginActivity

/**
 * Sends the user back to the login screen when a screen's request was refused for want of a
 * valid session or of [scopes]; [reasonResId] (0 for none) tells the user why. With
 * [clearTokens] the refused tokens are dropped first; with [finishCaller] the calling activity
 * closes.
 */
fun fragmentNeedLogin(
    context: Context?,
    scopes: List<String> = emptyList(),
    reasonResId: Int = 0,
    clearTokens: Boolean = true,
    finishCaller: Boolean = false
) {
    context ?: return
    if (clearTokens) UsosApi.clearApiTokens(context)
    val intent = LoginActivity.intent(context, scopes, reasonResId)
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
    if (finishCaller) (context as? Activity)?.finish()
}

fun Context?.fragmentNeedLogin() = fragmentNeedLogin(this)
