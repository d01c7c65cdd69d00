/*
 * Groups a user's payments, accounts and remittances, any of which may be null, with a mutable
 * last-update time. That time defaults to Clock.now() at construction, and copy() keeps the
 * existing value.
 */
package app.payments

import app.base.TimestampedModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.payments.Account
import pl.edu.velvaro.mobilny.entities.payments.Payment
import pl.edu.velvaro.mobilny.entities.payments.Remittance

data class UserPaymentsModel(
		val payments: List<Payment>? = null,
		val accounts: List<Account>? = null,
		val remittances: List<Remittance>? = null,
		override var lastUpdateTimestampMs: Long = Clock.now()
) : Serializable, TimestampedModel
