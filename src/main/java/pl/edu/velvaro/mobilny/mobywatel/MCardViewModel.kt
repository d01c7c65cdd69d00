/*
 * Builds the card screen's model from the user's newest student card and the mobile card, awaiting
 * both before returning; shouldCache returns false.
 */
package pl.edu.velvaro.mobilny.mobywatel

import android.os.Bundle
import cards.MCardModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.CardType
import pl.edu.velvaro.mobilny.entities.cards.MCard
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getMCard
import pl.edu.velvaro.mobilny.usosapi.getUserCards

class MCardViewModel(arguments: Bundle) : UsosViewModel<MCardModel>(arguments) {

    override suspend fun fetchModel(): MCardModel {
        // The most recently issued student card, if any
        val studentCard = async { getUserCards()
                .filter { it.type == CardType.STUDENT }
                .sortedBy { it.issueDate }
                .reversed()
                .firstOrNull()
        }

        val mCard = async { getMCard() }

        // Null when no card has the STUDENT type; otherwise sorting by issue date and then
        // reversing makes this the latest issued card.
        val card: Card? = studentCard.await()
        val mCardValue: MCard = mCard.await()
        return MCardModel(card, mCardValue)
    }

    override fun shouldCache(): Boolean = false
}
