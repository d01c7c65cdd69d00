package app.proxy

import app.protocol.ParentGroupView
import java.net.Proxy

class ProxyLookup(
  private val client: HttpClient,
  private val proxy: Proxy?,
  private val request: ParentGroupView,
) : () -> List<Proxy> {
  /**
   * Uses the explicit proxy if set, else asks the proxy selector and falls back to a direct connection.
   */
  override fun invoke(): List<Proxy> {
    // A URI without a host never reaches the selector, and a null or empty selector answer also
    // ends in NO_PROXY.
    val res =
      proxy
        ?.let { listOf(it) }
        ?: request
          .uri
          .takeIf { it.host != null }
          ?.let {
            client.proxyAuth
              .selector
              .select(it)
              ?.toList()
              ?.takeIf { list -> list.isNotEmpty() }
          }
          ?: listOf(Proxy.NO_PROXY)
    return res
  }
}
