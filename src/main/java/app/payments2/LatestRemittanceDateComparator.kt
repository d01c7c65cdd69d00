/*
 * Orders payments by their latest dated remittance, newest first. Remittances without a date are
 * ignored. A payment left with none gets a null date, and the reversed compareValues places it
 * after every dated payment.
 */
package app.payments2

import java.text.SimpleDateFormat
import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.payments.Payment

// Payment with the most recent remittance first
class LatestRemittanceDateComparator(
		private val dateFormat: SimpleDateFormat
) : Comparator<Payment> {

	override fun compare(lhs: Payment, rhs: Payment): Int {
		fun latestRemittanceDate(payment: Payment) = payment
				.remittances
				?.filter { it.date != null }
				?.maxByOrNull { dateFormat.parse(it.date!!) }
				?.date
				?.let { dateFormat.parse(it) }

		val dateRhs = latestRemittanceDate(rhs)
		val dateLhs = latestRemittanceDate(lhs)

		return compareValues(dateRhs, dateLhs)
	}
}
