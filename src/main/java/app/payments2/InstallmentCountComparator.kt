/*
 * Orders plans by installment count, smallest first; a plan with null installments sorts before
 * every plan that has a list.
 */
package app.payments2

import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.payments.InstallmentPlan

class InstallmentCountComparator : Comparator<InstallmentPlan> {
	override fun compare(lhs: InstallmentPlan, rhs: InstallmentPlan): Int {
		return compareValues(lhs.installments?.size, rhs.installments?.size)
	}
}
