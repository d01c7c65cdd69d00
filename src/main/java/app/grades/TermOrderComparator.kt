/*
 * Orders terms by their order key, with null terms or null keys sorting first.
 */
package app.grades

import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.Term

class TermOrderComparator : Comparator<Term?> {
    override fun compare(a: Term?, b: Term?) = compareValues(a?.orderKey, b?.orderKey)
}
