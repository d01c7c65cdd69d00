/*
 * Forwards every click, whatever the view, to the owning ToPayPaymentCard's toggleDetails.
 */
package payments.ui

import android.view.View

class PaymentClickListener(val owner: ToPayPaymentCard, val index: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        owner.toggleDetails()
    }
}
