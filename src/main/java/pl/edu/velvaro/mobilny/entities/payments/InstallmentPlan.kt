/*
 * Groups a plan's installments under its id and currency, with isDefault kept as a string rather
 * than a boolean.
 */
package pl.edu.velvaro.mobilny.entities.payments

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

data class InstallmentPlan(
    var id: String? = null,
    @JsonProperty("is_default")
    var isDefault: String? = null,
    var currency: PaymentCurrency? = null,
    var installments: List<Installment>? = null
) : Serializable
