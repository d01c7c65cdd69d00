/*
 * Orders terms by ascending orderKey; both arguments must be non-null.
 */
package app.compare

import app.cache.TermModel

class ValueComparator<T> : Comparator<TermModel?> {
    override fun compare(a: TermModel?, b: TermModel?): Int {
        return compareValues(a!!.orderKey, b!!.orderKey)
    }
}
