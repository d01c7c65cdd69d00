// The shrunk name of Google's datatransport runtime backends: d_2 = BackendRegistry.
@file:JvmName("ObfuscatedTransportBackends")
package p3

typealias d_2 = com.google.android.datatransport.runtime.backends.BackendRegistry
