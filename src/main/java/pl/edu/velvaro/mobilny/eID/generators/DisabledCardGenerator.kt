package pl.edu.velvaro.mobilny.eID.generators

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.view.View
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * The generator of card kinds that have no images: it reports itself disabled, so the eID list hides
 * the card's previews and never asks it to draw.
 */
class DisabledCardGenerator(
    val view: View,
    val resources: Resources,
    val user: User,
    val activityContext: Context
) : CardGenerator() {
    override suspend fun generateFrontSide(card: Card): Bitmap =
        throw UnsupportedOperationException("no image for this card type")

    override fun generateBackSide(card: Card): Bitmap =
        throw UnsupportedOperationException("no image for this card type")

    override fun isDisabled(): Boolean = true
}
