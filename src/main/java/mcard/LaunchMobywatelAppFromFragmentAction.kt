/*
 * Same launch as the card-fragment action, but it takes its context from an MObywatelFragment
 * instead.
 */
package mcard

import app.util.launchApp
import pl.edu.velvaro.mobilny.mobywatel.MObywatelFragment

internal class LaunchMobywatelAppFromFragmentAction(private val parent: MObywatelFragment) : () -> Unit {
    override fun invoke() {
        launchApp(parent.requireContext(), "pl.nask.mobywatel")
    }
}
