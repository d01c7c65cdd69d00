/*
 * Describes a payment whose installment plan has been chosen, as a PaymentFormItem whose payload
 * is its header. All fields default to null and stay mutable, so it can be built empty and filled
 * later.
 */
package app.payments3

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.payments.InstallmentPlan
import pl.edu.velvaro.mobilny.entities.payments.PaymentCurrency
import pl.edu.velvaro.mobilny.entities.payments.PaymentType

data class PlanChosenPayment(
    var chosenInstallmentPlan: InstallmentPlan? = null,
    var type: PaymentType? = null,
    var description: LangDict? = null,
    var currency: PaymentCurrency? = null,
    var dateOfPlanChoice: String? = null,
    var faculty: Unit? = null,
    override val header: Any? = null
) : PaymentFormItem {
    override fun getPayload(): Any? = header
}
