// The shrunk name of Google's datatransport runtime synchronization: b_2 = SynchronizationGuard.
@file:JvmName("ObfuscatedTransportSynchronization")
package u3

typealias b_2 = com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
