// The shrunk name of Google's datatransport runtime time: a_2 = Clock.
@file:JvmName("ObfuscatedTransportTime")
package v3

typealias a_2 = com.google.android.datatransport.runtime.time.Clock
