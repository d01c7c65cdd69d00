/*
 * A card that inflates the plan-to-choose-or-chosen layout and exposes its payment type text for
 * callers to fill. Clicks on the payment type container go to a ClickDispatcher built from this
 * card and its context. The defaultViewType constructor argument only decides which dispatcher
 * constructor is used, and the payment field is left for callers to set.
 */
package payments.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.payments3.InstallmentPlanItem
import app.ui.clicks.ClickDispatcher
import pl.lodz.uni.musos.R

class PlanChoiceCard(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defaultViewType: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

  val paymentTypeText: TextView
  var payment: Any? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.fragment_payments_plan_to_choose_or_chosen_card, this)
    val paymentTypeContainer: LinearLayout = findViewById(R.id.paymentTypeContainer)
    paymentTypeText = paymentTypeContainer.findViewById(R.id.paymentType)

    // A view type of 1 passes an extra null argument to the dispatcher; any other value uses the
    // two-argument form.
    paymentTypeContainer.setOnClickListener(
      when (defaultViewType) {
        // view type 1 uses the three-argument dispatcher
        1 -> {
          ClickDispatcher(this, context, null)
        }
        else -> ClickDispatcher(this, context)
      }
    )
  }
}
