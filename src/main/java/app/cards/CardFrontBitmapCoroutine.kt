/*
 * Renders the front side of the activity's card with the given generator and shows the bitmap in
 * the activity's image view.
 */
package app.cards

import pl.edu.velvaro.mobilny.eID.CardViewActivity
import pl.edu.velvaro.mobilny.eID.generators.CardGenerator

class CardFrontBitmapCoroutine(
  private val activity: CardViewActivity,
  private val generator: CardGenerator,
) {
  suspend fun run() {
    activity.imageView.setImageBitmap(
      generator.generateFrontSide(
        activity.card,
      ),
    )
  }
}
