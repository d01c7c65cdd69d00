package pl.edu.velvaro.mobilny.entities.payments

import java.io.Serializable

/**
 * The currency of an amount, e.g. id "PLN".
 */
data class PaymentCurrency(
    var id: String? = null
) : Serializable
