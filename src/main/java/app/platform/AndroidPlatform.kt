/*
 * Adapts the hooks of f_2 to Android. TLS extension setup and protocol lookup go to the first
 * socket adapter that matches the socket. Cleartext checks go to NetworkSecurityPolicy.
 * Certificate chains are cleaned through X509TrustManagerExtensions whenever it accepts the trust
 * manager.
 */
package app.platform

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import app.platform.socket.Android10SocketAdapter
import app.platform.socket.AndroidCertificateChainCleaner
import app.platform.socket.DeferredSocketAdapter
import app.platform.socket.GmsSocketAdapter
import app.platform.socket.ProviderSocketAdapter
import app.platform.socket.SocketAdapter
import app.platform.socket.SocketAdapterFactory
import app.platform.tls.CertificateChainCleaner
import app.protocol.Protocol
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.f_2

class AndroidPlatform : f_2() {

    private val providers: List<SocketAdapter>

    /**
     * The Android 10 adapter is only created on a Dalvik VM at API 29 or higher. Every adapter
     * reporting isSupported false is dropped. List order matters, because firstOrNull picks the
     * earliest adapter that matches.
     */
    init {
        // Only the adapters that report support on this device are kept
        providers = listOfNotNull(
            if ("Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= 29) Android10SocketAdapter() else null,
            DeferredSocketAdapter(SocketAdapterFactory.factory),
            DeferredSocketAdapter(ProviderSocketAdapter.factory),
            DeferredSocketAdapter(GmsSocketAdapter.factory)
        ).filter { it.isSupported }
    }

    /**
     * When no adapter matches the socket, nothing is configured.
     */
    override fun d(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        providers.firstOrNull { it.matchesSocket(sslSocket) }?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    /**
     * Null when no adapter matches the socket.
     */
    override fun f(sslSocket: SSLSocket): String? =
        providers.firstOrNull { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)

    @SuppressLint("NewApi")
    override fun h(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    /**
     * X509TrustManagerExtensions throws IllegalArgumentException for trust managers it cannot
     * wrap; those fall back to the cleaner from the base class.
     */
    override fun b(trustManager: X509TrustManager): CertificateChainCleaner =
        when (val extensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (e: IllegalArgumentException) {
            null
        }) {
            null -> super.b(trustManager)
            else -> AndroidCertificateChainCleaner(trustManager, extensions)
        }

    companion object {
        /**
         * Computed once, when the companion is first loaded.
         */
        val isSupported: Boolean =
            f_2.c_5.c() && Build.VERSION.SDK_INT >= 29
    }
}
