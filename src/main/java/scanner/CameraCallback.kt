package scanner

import androidx.appcompat.app.AlertDialog
import barcode.BarcodeScanDialogListener
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import pl.edu.velvaro.mobilny.barcode.BarcodeScanFragment
import pl.lodz.uni.musos.R

/**
 * Receives the scanner's one decoded code: a link of the university's pages opens its room or
 * person; anything else is refused in a dialog whose button restarts the scan.
 */
class CameraCallback(private val fragment: BarcodeScanFragment) : BarcodeCallback {
    override fun barcodeResult(result: BarcodeResult) {
        val destination = try {
            fragment.resolveUri(result.text)
        } catch (e: IllegalArgumentException) {
            val listener = BarcodeScanDialogListener(fragment)
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(R.string.scan_qr_code_not_supported)
                .setPositiveButton(R.string.ok) { dialog, which -> listener(dialog, which) }
                .setOnCancelListener { dialog -> listener(dialog, 0) }
                .show()
            return
        }
        destination.navigate(fragment)
    }
}
