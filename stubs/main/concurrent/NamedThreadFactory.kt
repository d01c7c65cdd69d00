// Obfuscated name of the first commit: concurrent.NamedThreadFactory is Play services'
// NamedThreadFactory (com.google.android.gms.common.util.concurrent).
package concurrent

typealias NamedThreadFactory = com.google.android.gms.common.util.concurrent.NamedThreadFactory
