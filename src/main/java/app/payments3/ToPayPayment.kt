/*
 * Carries one payment still to be paid, including its interest, account number and an optional
 * link, as a PaymentFormItem row. Every field is optional and mutable, and the payload it reports
 * is its header.
 */
package app.payments3

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.payments.PaymentCurrency
import pl.edu.velvaro.mobilny.entities.payments.PaymentType

data class ToPayPayment(
  var saldo: Double? = null,
  var type : PaymentType? = null,
  var description : LangDict? = null,
  var paymentDeadline : String? = null,
  var interest: Double? = null,
  var totalAmount: Double? = null,
  var currency : PaymentCurrency? = null,
  var faculty : Unit? = null,
  var accountNumber : String? = null,

  override val header: Any? = null,
  var link: String? = null
): PaymentFormItem {
  override fun getPayload(): Any? = header
}
