// The shrunk name of javax.inject: a_2 = Provider (get()).
@file:JvmName("ObfuscatedInject")
package j9

typealias a_2<T> = javax.inject.Provider<T>
