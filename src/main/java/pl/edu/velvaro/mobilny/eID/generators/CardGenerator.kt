package pl.edu.velvaro.mobilny.eID.generators

import android.graphics.Bitmap
import pl.edu.velvaro.mobilny.entities.cards.Card

/**
 * Draws the two sides of a card of one kind (student, PhD, staff) as bitmaps.
 */
abstract class CardGenerator {
    /** The front: template, names, numbers and the photo, which is loaded over the network. */
    abstract suspend fun generateFrontSide(card: Card): Bitmap

    /** The back: template and the barcode of the card's number. */
    abstract fun generateBackSide(card: Card): Bitmap

    /** True when this kind of card has no images, so its previews are hidden. */
    abstract fun isDisabled(): Boolean
}
