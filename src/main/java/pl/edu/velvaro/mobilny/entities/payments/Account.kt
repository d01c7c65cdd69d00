package pl.edu.velvaro.mobilny.entities.payments

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit

import t1.p_2
import t1.w_2

/**
 * Serializing an Account fails at runtime unless LangDict, Unit and PaymentCurrency are
 * Serializable too.
 */
@p_2(ignoreUnknown = true)
data class Account(
    @w_2("account_number")
    var accountNumber: String? = null,
    @w_2("name")
    var accountName: LangDict? = null,
    var faculty: Unit? = null,
    var currency: PaymentCurrency? = null
) : Serializable
