/*
 * Orders terms by ascending orderKey. compareValues places a null key before any non-null one.
 */
package app.meetings

import pl.edu.velvaro.mobilny.entities.Term

class TermOrderComparator<T : Term> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues(a.orderKey, b.orderKey)
}
