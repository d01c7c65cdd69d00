/*
 * Forwards every click on its view to the controller's toggleDetails.
 */
package payments.ui

import android.view.View

class PlanActionClickListener(
  private val controller: RemittanceExpandableCard
) : View.OnClickListener {
  override fun onClick(v: View) {
    controller.toggleDetails()
  }
}
