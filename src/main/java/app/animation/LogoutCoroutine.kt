package app.animation

import app.util.openInSafeBrowser
import app.util3.PageCache
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.revokeCurrentAccessToken

suspend fun logoutCoroutine(activity: MainActivity) {
    // The page cache is switched off before anything else, and nothing here switches it back on.
    PageCache.enabled = false
    try {
        // A failed revoke is ignored, so the logout page is still opened.
        revokeCurrentAccessToken()
    } catch (e: Throwable) {
        // The logout page is opened even if revoking the token fails
    }
    activity.openInSafeBrowser(UsosApi.logoutUrl, useStartActivityForResult = true)
}
