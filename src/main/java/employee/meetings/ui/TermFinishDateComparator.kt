/*
 * Sorts terms latest finish date first, by comparing the arguments in swapped order.
 */
package employee.meetings.ui

import pl.edu.velvaro.mobilny.entities.Term

class TermFinishDateComparator : Comparator<Term> {
    override fun compare(a: Term, b: Term) = compareValues(b.finishDate, a.finishDate)
}
