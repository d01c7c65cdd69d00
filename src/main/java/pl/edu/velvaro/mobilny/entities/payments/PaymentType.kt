package pl.edu.velvaro.mobilny.entities.payments

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

/**
 * Kind of a payment (tuition, dormitory …), shown by its description.
 */
data class PaymentType(
    var id: String? = null,
    var description: LangDict? = null
) : Serializable
