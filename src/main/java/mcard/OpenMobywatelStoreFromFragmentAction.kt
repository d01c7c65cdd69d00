/*
 * Same store redirect as the card-fragment action, but it takes its context from an
 * MObywatelFragment instead.
 */
package mcard

import app.util.openAppStore
import pl.edu.velvaro.mobilny.mobywatel.MObywatelFragment

internal class OpenMobywatelStoreFromFragmentAction(private val parent: MObywatelFragment) : () -> Unit {
    override fun invoke() {
        openAppStore(parent.requireContext(), "pl.nask.mobywatel")
    }
}
