/*
 * Describes one numbered installment of a plan, linked to that plan by installmentPlanId, with the
 * payment date kept as an unparsed string.
 */
package pl.edu.velvaro.mobilny.entities.payments

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * amount starts at 0.0, not null.
 */
data class Installment(
    var amount: Double? = 0.0,
    @JsonProperty("payment_date")
    var paymentDate: String? = null,
    var description: LangDict? = null,
    @JsonProperty("installment_plan_id")
    var installmentPlanId: String? = null,
    var number: Int? = null
) : Serializable
