/*
 * Asks the user to confirm the revocation, and only on confirmation revokes the card by the
 * order's id; a null order or null id revokes nothing.
 */
package mcard

import app.util.askUserToConfirm
import pl.edu.velvaro.mobilny.entities.cards.MCardOrder
import pl.edu.velvaro.mobilny.mobywatel.MCardFragment
import pl.lodz.uni.musos.R

internal suspend fun MCardFragment.revokeOrderCoroutine(order: MCardOrder?) {
    if (askUserToConfirm(parentFragmentManager, getString(R.string.fragment_mcard_revoke_dialog))) order?.id?.let { revokeCard(it) }
}
