package pl.edu.velvaro.mobilny.entities.payments

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import t1.w_2

/**
 * amount defaults to 0.0 but can still be set to null; paymentDate stays an unparsed string.
 */
data class Installment(
    var amount: Double? = 0.0,
    @w_2("payment_date")
    var paymentDate: String? = null,
    var description: LangDict? = null,
    @w_2("installment_plan_id")
    var installmentPlanId: String? = null,
    var number: Int? = null
) : Serializable
