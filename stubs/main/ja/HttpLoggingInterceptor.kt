// A small replacement of OkHttp's logging interceptor (okhttp3.logging.HttpLoggingInterceptor, not
// served here) under its shrunk names: a_2 = HttpLoggingInterceptor, a_3 = its Level, c() = setLevel.
// It writes the request and response lines to the Android log at BASIC and above.
package ja

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class a_2 : Interceptor {
    enum class a_3 { NONE, BASIC, HEADERS, BODY }

    @Volatile
    var level: a_3 = a_3.NONE

    /** setLevel */
    fun c(level: a_3): a_2 = apply { this.level = level }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == a_3.NONE) return chain.proceed(request)
        Log.d(TAG, "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        Log.d(TAG, "<-- ${response.code} ${request.url}")
        return response
    }

    private companion object {
        const val TAG = "OkHttp"
    }
}
