/*
 * Closes the confirmation dialog, runs the plan-chosen callback with the plan's id, and shows the
 * matching result dialog.
 */
package payments.ui

import android.view.View

class PlanChoiceClickListener(
  private val dialogView: PlanChoiceConfirmView
) : View.OnClickListener {
  override fun onClick(v: View) {
    dialogView.apply {
      choiceConfirmationDialog?.cancel()
      // plan and its installmentPlanId must be non-null, or the !! throws.
      if (onPlanChosen(plan?.installmentPlanId!!)) showConfirmation(true) else showConfirmation(false)
    }
  }
}
