/*
 * Content of the plan-choice confirmation dialog, holding the plan, the chosen-callback and the
 * dialog that displays it. The confirm button hands control to PlanChoiceClickListener, which
 * calls onPlanChosen and then showConfirmation. The cancel button only closes
 * choiceConfirmationDialog. Callers must set plan, onPlanChosen and choiceConfirmationDialog
 * before the user presses a button; otherwise the default callback returns false and cancel does
 * nothing. showConfirmation opens a second dialog holding a PlanChoiceDialogView in its positive
 * or negative form.
 */
package payments.ui

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.payments3.InstallmentPlanItem
import kotlin.jvm.JvmOverloads
import pl.lodz.uni.musos.R

class PlanChoiceConfirmView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defstyle: Int = 0
) : LinearLayout(context, attrs, defstyle) {

  val paymentTypeText: TextView
  val installmentPlanNumberText: TextView
  val currencyText: TextView
  val totalToPayText: TextView

  /**
   * Assigned by the caller after the dialog is created; while it is null, both buttons leave the
   * dialog open.
   */
  var choiceConfirmationDialog: AlertDialog? = null

  var plan: InstallmentPlanItem? = null
  var onPlanChosen: (String) -> Boolean = { false }

  init {
    LayoutInflater.from(context).inflate(R.layout.fragment_payments_confirm_plan_choice_dialog, this)
    val planConstraintLayout: ConstraintLayout = findViewById(R.id.planConstraintLayout)
    paymentTypeText = planConstraintLayout.findViewById(R.id.tvPaymentType)
    installmentPlanNumberText = planConstraintLayout.findViewById(R.id.tvInstallmentPlanNumber)
    currencyText = planConstraintLayout.findViewById(R.id.tvPlanCurrency)
    totalToPayText = planConstraintLayout.findViewById(R.id.tvTotalToPay)

    val choosePlanButton: Button = findViewById(R.id.confirmPlanChoiceButton)
    val cancelPlanChoiceButton: Button = findViewById(R.id.cancelPlanChoiceButton)

    choosePlanButton.setOnClickListener(PlanChoiceClickListener(this))
    cancelPlanChoiceButton.setOnClickListener { choiceConfirmationDialog?.cancel() }
  }

  /**
   * A positive result also fills in the installment count, using 0 when the plan or its
   * installments are null.
   */
  fun showConfirmation(isPassed: Boolean) {
    val dialogView: PlanChoiceDialogView
    if (isPassed) {
      dialogView = PlanChoiceDialogView(context, isStatusPositive = true)
      val size = plan?.installments?.size ?: 0
      dialogView.installmentsNumberText?.text =
        dialogView.context.getString(R.string.payments_installments_number, size)
    } else {
      dialogView = PlanChoiceDialogView(context, isStatusPositive = false)
    }
    // The new dialog is handed to the result view before it is shown, and touches outside it do
    // not close it.
    val dialog = AlertDialog.Builder(context)
      .setView(dialogView)
      .create()
    dialogView.choiceInfoDialog = dialog
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
  }
}
