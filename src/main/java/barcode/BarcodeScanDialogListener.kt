/*
 * Acts as a dialog button callback that restarts scanning on the wrapped fragment, whichever
 * button was pressed.
 */
package barcode

import android.content.DialogInterface
import pl.edu.velvaro.mobilny.barcode.BarcodeScanFragment

class BarcodeScanDialogListener(private val scanFragment: BarcodeScanFragment) :
    (DialogInterface, Int) -> Unit {
    override fun invoke(dialogInterface: DialogInterface, i: Int) {
        scanFragment.startScanner()
    }
}
