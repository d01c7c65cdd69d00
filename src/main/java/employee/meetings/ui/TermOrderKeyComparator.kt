/*
 * Sorts terms by order key, highest first, by comparing the arguments in swapped order.
 */
package employee.meetings.ui

import pl.edu.velvaro.mobilny.entities.Term

class TermOrderKeyComparator : Comparator<Term> {
    override fun compare(a: Term, b: Term) = compareValues(b.orderKey, a.orderKey)
}
