/*
 * Callback that starts revokeOrderCoroutine in the fragment's lifecycleScope, which a suspend
 * function needs; a null order is passed through unchanged.
 */
package mcard

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.entities.cards.MCardOrder
import pl.edu.velvaro.mobilny.mobywatel.MCardFragment

internal class LaunchRevokeAction(private val parent: MCardFragment,
                                  private val order: MCardOrder?) : () -> Unit{
    override fun invoke() {
        parent.lifecycleScope.launch {
            parent.revokeOrderCoroutine(order)
        }
    }
}
