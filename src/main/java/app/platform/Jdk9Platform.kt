/*
 * Drives ALPN through the SSLParameters and SSLSocket API of Java 9 and later: d writes the
 * offered protocol names onto the socket, and f reads back the negotiated one.
 */
package app.platform

import app.protocol.Protocol
import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.f_2

open class Jdk9Platform : f_2() {

    override fun d(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        val sslParameters = sslSocket.sslParameters
        // Keeps the given order, drops HTTP_1_0 and turns each protocol into its value string.
        val names = protocols.asSequence()
            .filter { it != Protocol.HTTP_1_0 }
            .map { it.value }
            .toList()
        sslParameters.applicationProtocols = names.toTypedArray()
        // getSSLParameters returns a copy, so the edited parameters must be set back for the
        // change to take effect.
        sslSocket.sslParameters = sslParameters
    }

    override fun f(sslSocket: SSLSocket): String? =
        try {
            // Null or empty means nothing was negotiated; sockets throwing
            // UnsupportedOperationException also give null.
            when (val applicationProtocol = sslSocket.applicationProtocol) {
                null, "" -> null
                else -> applicationProtocol
            }
        } catch (e: UnsupportedOperationException) {
            null
        }

    companion object {
        val isAlpnSupported: Boolean =
            try {
                // A numeric version decides directly, so "11" gives true; "1.8" fails toIntOrNull
                // and falls back to a reflective check for getApplicationProtocol.
                val specVersion = System.getProperty("java.specification.version")?.toIntOrNull()

                if (specVersion != null) {
                    specVersion >= 9
                } else {
                    SSLSocket::class.java.getMethod("getApplicationProtocol")
                    true
                }
            } catch (e: NoSuchMethodException) {
                false
            }
    }
}
