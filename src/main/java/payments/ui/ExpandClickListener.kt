/*
 * Forwards every click, whatever the view, to the owning SettledPaymentCard's toggleDetails.
 */
package payments.ui

import android.view.View

class ExpandClickListener(val owner: SettledPaymentCard, val index: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        owner.toggleDetails()
    }
}
