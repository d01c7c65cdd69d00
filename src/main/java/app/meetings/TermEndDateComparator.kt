/*
 * Orders terms by end date, latest first, by swapping the compared arguments.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.Term

class TermEndDateComparator : Comparator<Term> {
    override fun compare(a: Term, b: Term): Int = compareValues(b.endDate, a.endDate)
}
