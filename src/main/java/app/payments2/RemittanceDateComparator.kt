/*
 * Compares remittances by their parsed dates. Both dates must be non-null or the !! throws, and
 * text the format cannot parse throws ParseException.
 */
package app.payments2

import java.text.SimpleDateFormat
import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.payments.Remittance

// Newest remittance first
class RemittanceDateComparator(private val dateFormat: SimpleDateFormat) : Comparator<Remittance> {
	override fun compare(lhs: Remittance, rhs: Remittance): Int {
		val dateRhs = dateFormat.parse(rhs.date!!)
		val dateLhs = dateFormat.parse(lhs.date!!)

		return compareValues(dateRhs, dateLhs)
	}
}
