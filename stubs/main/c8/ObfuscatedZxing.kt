// The shrunk names of zxing core: a_2 = BarcodeFormat, q_2 = ResultMetadataType.
@file:JvmName("ObfuscatedZxing")
package c8

typealias a_2 = com.google.zxing.BarcodeFormat
typealias q_2 = com.google.zxing.ResultMetadataType
