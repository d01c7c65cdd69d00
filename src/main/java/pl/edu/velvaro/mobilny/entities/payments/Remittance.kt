/*
 * Holds one payment record as mutable properties that all default to null, so a record can be
 * built partially, copied as a data class and serialized through java.io.Serializable.
 */
package pl.edu.velvaro.mobilny.entities.payments

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import json.ApiFieldName

data class Remittance(
        var id: String? = null,
        var remaining: Double? = null,
        var description: LangDict? = null,
        var amount: Double? = null,
        var status: String? = null,
        @ApiFieldName("is_settled") var isSettled: Boolean? = null,
        var date: String? = null,
        var currency: PaymentCurrency? = null,
        var faculty: Unit? = null
) : Serializable
