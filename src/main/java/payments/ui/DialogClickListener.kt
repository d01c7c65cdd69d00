/*
 * Click handler for an InstallmentPlanCard. Button codes 0 and 1 toggle the card's details. Any
 * other code opens a dialog confirming the card's current plan, and a touch outside it does not
 * close it. The dialog view is filled from that plan and then given both its dialog and the card's
 * onPlanChosen callback.
 */
package payments.ui

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.format.getLocalizedString
import pl.lodz.uni.musos.R

class DialogClickListener(private val installmentPlanCard: InstallmentPlanCard, private val whatButton: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (whatButton) {
            0, 1 -> {
                installmentPlanCard.toggleDetails()
            }
            else -> {
                // The card's context must be a FragmentActivity, or this cast throws.
                val choiceConfim = PlanChoiceConfirmView((installmentPlanCard.context as FragmentActivity), null, 0).apply {
                    plan = installmentPlanCard.currentPlan
                    paymentTypeText.text = installmentPlanCard.currentPlan?.type?.description.getLocalizedString()
                    installmentPlanNumberText.text = this.context.getString(R.string.payments_installments_number, installmentPlanCard.currentPlan?.installments?.size)
                    currencyText.text = installmentPlanCard.currentPlan?.currency?.id
                    // Every installment amount must be non-null. For example, amounts 100 and 50.5
                    // give "150.50" in the default locale's format, followed by the currency id
                    // when there is one.
                    totalToPayText.text = TextUtils.join(" ", listOfNotNull("%.2f".format(installmentPlanCard.currentPlan?.installments?.sumOf { it.amount!! }), installmentPlanCard.currentPlan?.currency?.id))
                }
                val choiceConfimAlert = android.app.AlertDialog.Builder(installmentPlanCard.context).setView(choiceConfim).create()
                choiceConfim.choiceConfirmationDialog = choiceConfimAlert
                choiceConfim.onPlanChosen = installmentPlanCard.onPlanChosen
                choiceConfimAlert.setCanceledOnTouchOutside(false)
                choiceConfimAlert.show()
            }
        }
    }
}
