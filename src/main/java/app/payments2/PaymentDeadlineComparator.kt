/*
 * Orders payments by deadline, earliest first, using the default choice date when the deadline is
 * null. Payments with neither sort first, because compareValues ranks null below any date.
 */
package app.payments2

import java.text.SimpleDateFormat
import java.util.Date
import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.payments.Payment

class PaymentDeadlineComparator(private val dateFormat: SimpleDateFormat) : Comparator<Payment> {

	override fun compare(lhs: Payment, rhs: Payment): Int {
		fun deadlineDate(payment: Payment): Date? {
			val deadline = payment.paymentDeadline ?: payment.defaultChoiceDate
			return deadline?.let { dateFormat.parse(it) }
		}

		val dateLhs = deadlineDate(lhs)
		val dateRhs = deadlineDate(rhs)
		return compareValues(dateLhs, dateRhs)
	}
}
