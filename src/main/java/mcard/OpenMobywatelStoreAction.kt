/*
 * Callback that has openAppStore open the store page for this package id, using the card
 * fragment's context.
 */
package mcard

import app.util.openAppStore
import pl.edu.velvaro.mobilny.mobywatel.MCardFragment

internal class OpenMobywatelStoreAction(val parent: MCardFragment): () -> Unit{
    override fun invoke() {
        openAppStore(parent.requireContext(), "pl.nask.mobywatel")
    }

}
