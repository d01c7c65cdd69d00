/*
 * Carries one settled payment, with its balance, total and remittances, as a serializable list
 * row. Every field is optional, so SettledPaymentAdapter treats a missing saldo or totalAmount as
 * 0.0 when binding.
 */
package app.payments3

import app.belnevik.model.ListItem
import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.payments.PaymentCurrency
import pl.edu.velvaro.mobilny.entities.payments.PaymentType
import pl.edu.velvaro.mobilny.entities.payments.Remittance

data class SettledPayment(
  var type : PaymentType? = null,
  var description : LangDict? = null,
  val paymentDeadline: String? = null,
  var saldo: Double? = null,
  var totalAmount: Double? = null,
  var currency : PaymentCurrency? = null,
  var faculty : Unit? = null,
  var remittances: List<Remittance>? = null,
  override val header: Any? = null
): Serializable, ListItem {
  override fun getPayload(): Any? = header
}
