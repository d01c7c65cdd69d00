/*
 * A serializable pair of an optional Card and its MCard, with an update timestamp set to
 * Clock.now() when created.
 */
package cards

import app.base.TimestampedModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.MCard

data class MCardModel(
        val card: Card?,
        val mcard: MCard,
        override var lastUpdateTimestampMs: Long = Clock.now()) : Serializable, TimestampedModel
