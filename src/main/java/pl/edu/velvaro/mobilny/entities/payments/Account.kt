/*
 * Describes a payment account with its number, localized name, faculty unit and currency, as read
 * from JSON.
 */
package pl.edu.velvaro.mobilny.entities.payments

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Jackson skips unknown JSON fields here instead of failing, and every property defaults to null
 * when it is absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Account(
    @JsonProperty("account_number")
    var accountNumber: String? = null,
    @JsonProperty("name")
    var accountName: LangDict? = null,
    var faculty: Unit? = null,
    var currency: PaymentCurrency? = null
) : Serializable
