package pl.edu.velvaro.mobilny.usosapi

import android.content.Context
import android.util.Base64
import androidx.preference.PreferenceManager
import app.cache.UserModel
import app.model.UserAgentInterceptor
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.ApiFieldDeserializer
import pl.edu.velvaro.mobilny.entities.services.UsosApiService
import pl.lodz.uni.musos.R
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The university API: where it is, the OAuth 1.0a access token and the signing of requests.
 * Address and consumer key/secret are settings in the default SharedPreferences under the PREF_*
 * keys, with defaults from string resources. The access token lives in memory and is saved in
 * SharedPreferences of its own.
 */
object UsosApi {
    const val PREF_BASE_URL = "usos_api_base_url"
    const val PREF_LOGOUT_URL = "usos_api_logout_url"
    const val PREF_CONSUMER_KEY = "usos_api_consumer_key"
    const val PREF_CONSUMER_SECRET = "usos_api_consumer_secret"

    internal const val TOKENS_PREFERENCES = "pl.edu.velvaro.mobilny.usosapi.UsosApi"
    internal const val KEY_TOKEN = "oauth_token"
    private const val KEY_TOKEN_SECRET = "oauth_token_secret"

    /** oauth_verifier given to the login callback, exchanged for the access token. */
    var verifier: String = ""

    private var token: String? = null
    private var tokenSecret: String? = null
    private var demoRun = false

    private val context: Context get() = MusosApplication.getInstance()

    /** API address, ending in "/"; methods are "services/<module>/<method>" under it. */
    val baseUrl: String get() = setting(PREF_BASE_URL, R.string.usos_api_base_url)

    @get:JvmName("logoutUrl")
    val logoutUrl: String get() = setting(PREF_LOGOUT_URL, R.string.usos_api_logout_url)

    fun getLogoutUrl() = logoutUrl

    internal val objectMapper: ObjectMapper by lazy {
        jacksonObjectMapper()
            .registerModule(SimpleModule().addDeserializer(ApiField::class.java, ApiFieldDeserializer()))
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(UserAgentInterceptor("${context.getString(R.string.app_name)} 1.12.1a"))
            .build()
    }

    /** Signs each request from what it carries: method, URL, query and form parameters. */
    private val signingClient: OkHttpClient by lazy {
        client.newBuilder().addInterceptor(Interceptor { chain ->
            val request = chain.request()
            val params = LinkedHashMap<String, String>()
            for (name in request.url.queryParameterNames) {
                params[name] = request.url.queryParameter(name).orEmpty()
            }
            (request.body as? FormBody)?.let { form ->
                for (i in 0 until form.size) params[form.name(i)] = form.value(i)
            }
            chain.proceed(request.newBuilder()
                .header("Authorization", oauthHeader(request.method, request.url.toString(), params))
                .build())
        }).build()
    }

    private val random = SecureRandom()

    fun setTokenParameters(token: String?, secret: String?) {
        this.token = token
        tokenSecret = secret
    }

    fun saveApiTokens(context: Context) {
        savedTokens(context).edit()
            .putString(KEY_TOKEN, token)
            .putString(KEY_TOKEN_SECRET, tokenSecret)
            .apply()
    }

    fun loadSavedApiTokens(context: Context) {
        val saved = savedTokens(context)
        setTokenParameters(saved.getString(KEY_TOKEN, null), saved.getString(KEY_TOKEN_SECRET, null))
    }

    fun clearApiTokens(context: Context) {
        savedTokens(context).edit().clear().apply()
        setTokenParameters(null, null)
    }

    internal fun savedTokens(context: Context) =
        context.getSharedPreferences(TOKENS_PREFERENCES, Context.MODE_PRIVATE)

    /** In a demo run no request is made. */
    fun setDemoRun(demoRun: Boolean) {
        this.demoRun = demoRun
    }

    fun isApiDisabled() = demoRun

    /**
     * The "Authorization: OAuth …" header for a request of [type] to [path] (relative to
     * [baseUrl]; a query in it is not signed, [params] are).
     */
    fun getOauthHeader(type: RequestType, path: String, params: Map<String, String>): String =
        oauthHeader(type.name, baseUrl + path.substringBefore('?'), params)

    /**
     * HMAC-SHA1 signature of RFC 5849: over the method, the URL without query and all the
     * parameters with the oauth_* ones, keyed by the consumer secret and the token secret. The
     * saved token is loaded when none is set.
     */
    internal fun oauthHeader(
        method: String, url: String, params: Map<String, String>,
        timestamp: Long = System.currentTimeMillis() / 1000,
        nonce: String = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
    ): String {
        if (token == null) loadSavedApiTokens(context)
        val oauth = linkedMapOf(
            "oauth_consumer_key" to setting(PREF_CONSUMER_KEY, R.string.usos_api_consumer_key),
            "oauth_nonce" to nonce,
            "oauth_signature_method" to "HMAC-SHA1",
            "oauth_timestamp" to timestamp.toString(),
            "oauth_version" to "1.0"
        )
        token?.let { oauth["oauth_token"] = it }
        val normalized = (params + oauth).map { encode(it.key) to encode(it.value) }
            .sortedWith(compareBy({ it.first }, { it.second }))
            .joinToString("&") { "${it.first}=${it.second}" }
        val httpUrl = url.toHttpUrl()
        val port = if (httpUrl.port == HttpUrl.defaultPort(httpUrl.scheme)) "" else ":${httpUrl.port}"
        val base = "${method.uppercase()}&${encode("${httpUrl.scheme}://${httpUrl.host}$port${httpUrl.encodedPath}")}&${encode(normalized)}"
        val key = "${encode(setting(PREF_CONSUMER_SECRET, R.string.usos_api_consumer_secret))}&${encode(tokenSecret.orEmpty())}"
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key.toByteArray(), "HmacSHA1")) }
        oauth["oauth_signature"] = Base64.encodeToString(mac.doFinal(base.toByteArray()), Base64.NO_WRAP)
        return "OAuth " + oauth.entries.joinToString(", ") { "${it.key}=\"${encode(it.value)}\"" }
    }

    /**
     * A service for one request of [type] to [path] with [params], signed in advance, with
     * [timeout] seconds to connect, read and write.
     */
    fun getUsosApiService(type: RequestType, path: String, params: Map<String, String>, timeout: Long): UsosApiService {
        val authorization = getOauthHeader(type, path, params)
        return createService(client.newBuilder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .addInterceptor(Interceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", authorization).build())
            })
            .build())
    }

    /** The service [asyncApiCall] uses: every request signed as it is sent. */
    internal fun service(): UsosApiService = createService(signingClient)

    private fun createService(client: OkHttpClient): UsosApiService =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(JacksonConverterFactory.create(objectMapper))
            .build()
            .create(UsosApiService::class.java)

    private fun setting(key: String, default: Int): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(key, null)
            ?: context.getString(default)

    /** Percent-encoding of RFC 3986, as OAuth wants it. */
    private fun encode(value: String) =
        URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
}

/** True when an access token is saved. */
fun isUserLoggedInApi(context: Context) =
    UsosApi.savedTokens(context).getString(UsosApi.KEY_TOKEN, null) != null

@JvmName("isUserLoggedInApiOf")
fun Context.isUserLoggedInApi() = isUserLoggedInApi(this)

/**
 * Deletes what the app keeps of the signed-in user: the current user and every cached page (the
 * files in the cache directory). The access token stays, for the logout that follows. True when
 * every file went.
 */
fun deleteAllUserData(context: Context): Boolean {
    UserModel.currentUser = null
    return context.cacheDir.listFiles().orEmpty().map { it.deleteRecursively() }.all { it }
}
