/*
 * Serializable card entry that is complete only when title, user and card are all set; stateOpen
 * plays no part.
 */
package eid.model

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User

data class EidCard(
        val title: String? = null,
        val user: User? = null,
        val card: Card? = null,

        var stateOpen: Boolean = false
) : Serializable, DisplayItem {
    override fun isComplete(): Boolean {
        return listOf(title, user, card).all { it != null }
    }
}
