/*
 * Callback, usable as () -> Unit, that copies an order's token to the clipboard, copying an empty
 * string when the token is null.
 */
package mcard

import app.util.copyToClipboard
import databinding.FragmentMcardBinding
import pl.edu.velvaro.mobilny.entities.cards.MCardOrder

internal class CopyTokenAction(private val order: MCardOrder,
                               private val rootView: FragmentMcardBinding) : () -> Unit{
    override fun invoke() {
        copyToClipboard(order.token ?: "", rootView.root)
    }
}
