/*
 * Shows an EidCode's title and display code in a dialog on click: format 0 picks QR_CODE, and
 * every other value, negatives included, picks CODE_128.
 */
package app.cards.ui

import android.view.View
import barcode.BarcodeFormat
import eid.model.EidCode

class CodeItemClickListener(
    private val view: CodeItemView,
    private val item: EidCode,
    private val format: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (format) {
            0 -> view.showCodeDialog(
                item.title, item.displayCode, BarcodeFormat.QR_CODE
            )
            else -> view.showCodeDialog(
                item.title, item.displayCode, BarcodeFormat.CODE_128
            )
        }
    }
}
