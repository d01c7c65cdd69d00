/*
 * Frame view that inflates the payments dashboard layout into itself and exposes its paymentAmount
 * text view for callers to fill.
 */
package app.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import pl.lodz.uni.musos.R

class PaymentAmountView(context: Context): FrameLayout(context, null, 0){

    val amountText: TextView

    init{
        LayoutInflater.from(context).inflate(R.layout.fragment_payments_dashboard, this)
        amountText = findViewById(R.id.paymentAmount)
    }
}
