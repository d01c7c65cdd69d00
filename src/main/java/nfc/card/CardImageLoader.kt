/*
 * Renders the front side of the activity's card with the generator and shows the resulting bitmap
 * in the activity's NFC card image view.
 */
package nfc.card

import pl.edu.velvaro.mobilny.eID.generators.CardGenerator
import pl.edu.velvaro.mobilny.nfc.NfcCardActivity

class CardImageLoader(
        private val activity: NfcCardActivity,
        private val generator: CardGenerator
) {

    suspend fun load() {
        val imageView = activity.nfcCardImageView
        val card = activity.card

        val bitmap = generator.generateFrontSide(card)

        imageView.setImageBitmap(bitmap)
    }
}
