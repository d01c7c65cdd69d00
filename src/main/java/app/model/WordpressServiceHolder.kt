package app.model

import d2.s_2
import java.util.concurrent.TimeUnit
import pe.a0_2
import pl.edu.velvaro.mobilny.MusosApplication
import pl.lodz.uni.musos.R
import app.net.converter.k_2
import app.protocol.b0_2
import x2.h_2

class WordpressServiceHolder {
    /**
     * Built once, on the first read of wordpressService. Later reads reuse the same client.
     */
    val wordpressService: WordpressApi by lazy {
        a0_2.b_2()
                .apply {
                    // The paths declared in WordpressApi are resolved against this base address
                    // from the string resources.
                    a(MusosApplication.app.resources.getString(R.string.wordpress_api_url))
                    // Every request carries this fixed user agent string.
                    val userAgentInterceptor = UserAgentInterceptor("MobileUSOS 1.12.1a")
                    val loggingInterceptor = ja.a_2().apply {
                        this.c(ja.a_2.a_3.NONE)
                    }
                    // HTTP client with 2 second timeouts
                    b = b0_2(b0_2.a_2().apply {

                        // All three settings get the same 2-second value, so a slow server fails
                        // quickly instead of stalling the news list.
                        y = x9.c_2.b("timeout", 2L, TimeUnit.SECONDS)
                        A = x9.c_2.b("timeout", 2L, TimeUnit.SECONDS)
                        z = x9.c_2.b("timeout", 2L, TimeUnit.SECONDS)
                        a(userAgentInterceptor)
                        a(loggingInterceptor)
                        f = true

                    })
                    d.add(k_2())
                    d.add(qe.a_2(s_2(null, null, null).apply { // add serialization for WordpressApi from json

                        j(h_2())

                    }))
                }
                .b()
                .b(WordpressApi::class.java)
                .let { it as WordpressApi }
    }
}
