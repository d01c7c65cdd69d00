/*
 * Wraps one Remittance as a serializable list row whose payload is its optional header.
 */
package app.payments3

import app.belnevik.model.ListItem
import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.payments.Remittance

class RemittanceItem(
  val remittance: Remittance,
  override val header: Any? = null
) : Serializable, ListItem {
  override fun getPayload(): Any? = header
}
