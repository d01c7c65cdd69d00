// The shrunk names of zxing core's top package that the app's code uses: BarcodeFormat and
// EncodeHintType keep their names, BarcodeWriter = MultiFormatWriter, ScanPoint = ResultPoint.
@file:JvmName("ObfuscatedZxingBarcode")
package barcode

typealias BarcodeFormat = com.google.zxing.BarcodeFormat
typealias EncodeHintType = com.google.zxing.EncodeHintType
typealias BarcodeWriter = com.google.zxing.MultiFormatWriter
typealias ScanPoint = com.google.zxing.ResultPoint
