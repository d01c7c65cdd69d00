/*
 * Loads the eID screen's model by requesting basic user data for a fixed list of fields alongside
 * the user's cards, then combines both results into one MyEIdModel. Both deferred values are
 * created before either is awaited, and shouldCache returns true.
 */
package pl.edu.velvaro.mobilny.eID

import android.os.Bundle
import eid.model.MyEIdModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBasicUserData
import pl.edu.velvaro.mobilny.usosapi.getUserCards

class EIdViewModel(
    arguments: Bundle
) : UsosViewModel<MyEIdModel>(
    arguments
) {

    /**
     * Newest issue date first, because the arguments are swapped. compareValues ranks null below
     * any value, so cards without an issue date sort to the end.
     */
    private class CardIssueDateComparator: Comparator<Card> {
        override fun compare(o1: Card, o2: Card): Int {
            return compareValues(o2.issueDate, o1.issueDate)
        }
    }

    override fun shouldCache() = true

    override suspend fun fetchModel(): MyEIdModel {
        val basicUserDataDeferred = async {
            getBasicUserData(
                listOf(
                    "student_number",
                    "postal_addresses",
                    "pesel",
                    "external_ids"
                ),
                "[400x500]"
            )
        }
        // This order lets the fragment's firstOrNull pick the most recently issued card of each
        // type.
        val userCardsDeferred = async {
            getUserCards()
                .sortedWith(CardIssueDateComparator())
        }
        return MyEIdModel(basicUserDataDeferred.await(), userCardsDeferred.await())
    }
}
