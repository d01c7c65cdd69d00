/*
 * Callback that has launchApp open the app with this package id, using the card fragment's
 * context.
 */
package mcard

import app.util.launchApp
import pl.edu.velvaro.mobilny.mobywatel.MCardFragment

internal class LaunchMobywatelAppAction(private val parent: MCardFragment) : () -> Unit {
    override fun invoke() {
        launchApp(parent.requireContext(), "pl.nask.mobywatel")
    }
}
