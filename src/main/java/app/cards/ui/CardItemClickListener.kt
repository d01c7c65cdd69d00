/*
 * Turns a click on one card item into an action chosen by the format number fixed at construction:
 * either a code dialog shown by the CardItemView or a card side opened through startCardView.
 */
package app.cards.ui

import android.view.View
import barcode.BarcodeFormat
import eid.model.CardSide
import eid.model.EidCard
import app.format.startCardView
import pl.lodz.uni.musos.R

class CardItemClickListener(
    private val view: CardItemView,
    private val item: EidCard,
    private val format: Int
) : View.OnClickListener {
    // 0-3 show the barcode or chip number as a code, 4 and above open the card's front or back side
    override fun onClick(v: View?) {
        // Any unmatched value, negatives included, falls to the back side; for example, format 7
        // opens BACK_SIDE.
        when (format) {
            // Even formats in 0-3 use QR_CODE and odd ones use CODE_128; if item.card is null, the
            // dialog gets a null code and shows no image.
            0 -> view.showCodeDialog(
                view.context.getString(R.string.eid_barcode_number),
                item.card?.barcodeNumber,
                BarcodeFormat.QR_CODE
            )
            1 -> view.showCodeDialog(
                view.context.getString(R.string.eid_barcode_number),
                item.card?.barcodeNumber,
                BarcodeFormat.CODE_128
            )
            // Formats 2 and 3 pass contactlessChipUid under the eid_mifare_number title instead of
            // the barcode number.
            2 -> view.showCodeDialog(
                view.context.getString(R.string.eid_mifare_number),
                item.card?.contactlessChipUid,
                BarcodeFormat.QR_CODE
            )
            3 -> view.showCodeDialog(
                view.context.getString(R.string.eid_mifare_number),
                item.card?.contactlessChipUid,
                BarcodeFormat.CODE_128
            )
            4 -> startCardView(view.context, item.user, item.card, CardSide.FRONT_SIDE)
            else -> startCardView(view.context, item.user, item.card, CardSide.BACK_SIDE)
        }
    }

}
