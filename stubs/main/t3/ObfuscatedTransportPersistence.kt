// The shrunk name of Google's datatransport runtime persistence: c_2 = EventStore.
@file:JvmName("ObfuscatedTransportPersistence")
package t3

typealias c_2 = com.google.android.datatransport.runtime.scheduling.persistence.EventStore
