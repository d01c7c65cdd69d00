/*
 * Builds the Retrofit client for the WordPress REST API on first use and keeps it. The base
 * address comes from a preference or a resource and is read only at that first access. Changing
 * the preference afterwards therefore doesn't change the service that was already built.
 */
package app.model

import androidx.preference.PreferenceManager
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import pl.edu.velvaro.mobilny.MusosApplication
import pl.lodz.uni.musos.R
import retrofit2.converter.scalars.ScalarsConverterFactory

class WordpressServiceHolder {
    /**
     * The WordPress site's address, ending in "/": the [PREF_BASE_URL] preference when set, else
     * the wordpress_api_url resource.
     */
    val baseUrl: String
        get() = MusosApplication.getInstance().let { context ->
            PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_BASE_URL, null)
                ?: context.getString(R.string.wordpress_api_url)
        }

    val wordpressService: WordpressApi by lazy {
        Retrofit.Builder()
                .apply {
                    // This resolves to the holder's baseUrl property, and Retrofit rejects an
                    // address that doesn't end in "/".
                    baseUrl(baseUrl)
                    val userAgentInterceptor = UserAgentInterceptor("MobileUSOS 1.12.1a")
                    val loggingInterceptor = ja.a_2().apply {
                        this.c(ja.a_2.a_3.NONE)
                    }
                    // HTTP client with 2 second timeouts
                    client(OkHttpClient.Builder().apply {

                        connectTimeout(2L, TimeUnit.SECONDS)
                        writeTimeout(2L, TimeUnit.SECONDS)
                        readTimeout(2L, TimeUnit.SECONDS)
                        // The user-agent interceptor is added before the other one, so it runs
                        // first on each request.
                        addInterceptor(userAgentInterceptor)
                        addInterceptor(loggingInterceptor)
                        retryOnConnectionFailure(true)

                    }.build())
                    // Retrofit asks converter factories in the order they were added, so the
                    // scalars converter handles plain string and primitive bodies before Jackson
                    // gets the rest.
                    addConverterFactory(ScalarsConverterFactory.create())
                    addConverterFactory(JacksonConverterFactory.create(ObjectMapper().apply { // add serialization for WordpressApi from json

                        // The Kotlin module lets Jackson build Kotlin classes through their
                        // constructors, and turning off FAIL_ON_UNKNOWN_PROPERTIES makes Jackson
                        // ignore extra JSON fields instead of failing.
                        registerModule(KotlinModule.Builder().build())
                        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    }))
                }
                .build()
                .create(WordpressApi::class.java)
                .let { it as WordpressApi }
    }

    companion object {
        const val PREF_BASE_URL = "wordpress_api_url"
    }
}
