package pl.edu.velvaro.mobilny

import androidx.preference.PreferenceManager
import app.model.WordpressServiceHolder
import app.util3.PageCache
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.provider.FirebaseInitProvider
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import stubs.apiserver.ApiServer
import java.io.File
import java.nio.file.Paths

/** Starts the API server stand-in on a free port and points the app's API settings at it. */
object StandIn {
    const val TOKEN = "saved-session-token"
    const val TOKEN_SECRET = "saved-session-secret"

    fun start(): ApiServer {
        val server = ApiServer.start(0, Paths.get("stubs/api-server/data"))
        val context = RuntimeEnvironment.getApplication()
        startProviders()
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(UsosApi.PREF_BASE_URL, server.baseUrl())
            .putString(UsosApi.PREF_LOGOUT_URL, server.baseUrl() + "logout")
            .putString(WordpressServiceHolder.PREF_BASE_URL, server.baseUrl())
            .commit()
        return server
    }

    /**
     * A device starts the manifest's providers with the process, Robolectric does not: without
     * this, FirebaseApp (which a login needs) exists only once a main window has started, and
     * Picasso.get() has no context.
     */
    fun startProviders() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "pl.lodz.uni.musos.firebaseinitprovider")
        Robolectric.setupContentProvider(PicassoProvider::class.java, "pl.lodz.uni.musos.com.squareup.picasso")
    }

    /**
     * A signed-in stand-in user: the server knows the token, and the app holds what a login leaves
     * behind (the saved tokens and the installation's API version, see OAuthLoginCoroutine).
     */
    fun saveSession(server: ApiServer) {
        server.addAccessToken(TOKEN, TOKEN_SECRET)
        UsosApi.setTokenParameters(TOKEN, TOKEN_SECRET)
        UsosApi.saveApiTokens(RuntimeEnvironment.getApplication())
        val installation = ObjectMapper().readTree(File("stubs/api-server/data/services/apisrv/installation.json"))
        PageCache.writeByKey(PageCache.CacheKey.API_VERSION, installation["machine_version"].asText())
    }
}
