/*
 * Holds one payment's installment plan as a serializable list entry, which InstallmentPlanAdapter
 * shows under view type 0. Every field but isPlanChosen is optional and mutable, so the item can
 * change after creation.
 */
package app.payments3

import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.entities.payments.Installment
import pl.edu.velvaro.mobilny.entities.payments.PaymentCurrency
import pl.edu.velvaro.mobilny.entities.payments.PaymentType
import java.io.Serializable

data class InstallmentPlanItem(
    var isPlanChosen: Boolean,
    var dateOfPlanChoice: String? = null,
    var paymentId: String? = null,
    var installmentPlanId: String? = null,
    var type: PaymentType? = null,
    var currency: PaymentCurrency? = null,
    var installments: List<Installment>? = null,
    var defaultChoiceDate: String? = null,
    var isDefault: String? = null,
    override val header: Any? = null
) : Serializable, ListItem {
    override fun getPayload(): Any? = header
}
