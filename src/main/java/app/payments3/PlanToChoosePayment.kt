/*
 * Holds one payment whose installment plan is still to be chosen, with the plans on offer and a
 * default choice date, as a PaymentFormItem row. Every field is optional and mutable, and the
 * payload it reports is its header.
 */
package app.payments3

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.payments.InstallmentPlan
import pl.edu.velvaro.mobilny.entities.payments.PaymentCurrency
import pl.edu.velvaro.mobilny.entities.payments.PaymentType

data class PlanToChoosePayment(
  var paymentId: String? = null,

  var availableInstallmentPlans : List<InstallmentPlan>? = null,
  var type : PaymentType? = null,
  var description : LangDict? = null,
  var currency : PaymentCurrency? = null,
  var faculty : Unit? = null,
  var defaultChoiceDate: String? = null,

  override val header: Any? = null
): PaymentFormItem {
  override fun getPayload(): Any? = header
}
