// The shrunk names of zxing core's matrices: BitMatrix (common) and ByteMatrix (QR encoder).
@file:JvmName("ObfuscatedZxingMatrix")
package matrix

typealias BitMatrix = com.google.zxing.common.BitMatrix
typealias ByteMatrix = com.google.zxing.qrcode.encoder.ByteMatrix
