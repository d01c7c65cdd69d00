/*
 * Click listener that passes a history item's id to the owning view's resend or remove callback,
 * chosen by the action given at construction.
 */
package app.umail.ui

import android.view.View
import umail.model.UsosMailHistoryItemModel

// Actions handled by UmailActionClickListener
const val RESEND = 0
const val DELETE = 1

class UmailActionClickListener(
    private val view:  UmailHistoryItemView,
    private val umail: UsosMailHistoryItemModel,
    private val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        // Any action other than RESEND, not only DELETE, goes to removal.
        when(action) {
            RESEND -> view.onResend(umail.id)
            else -> view.onMessageRemove(umail.id)
        }
    }
}
