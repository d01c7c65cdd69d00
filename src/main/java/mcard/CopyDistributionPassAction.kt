/*
 * Callback, usable as () -> Unit, that copies an order's distribution pass to the clipboard; a
 * null pass copies an empty string.
 */
package mcard

import app.util.copyToClipboard
import databinding.FragmentMcardBinding
import pl.edu.velvaro.mobilny.entities.cards.MCardOrder

internal class CopyDistributionPassAction(private val order: MCardOrder,
                                          private val rootView: FragmentMcardBinding) : () -> Unit{
    override fun invoke() {
        copyToClipboard(order.distributionPass ?: "", rootView.root)
    }
}
