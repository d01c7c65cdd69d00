/*
 * Orders terms ascending by their order key, for sorting term lists.
 */
package app.garlezo

import java.util.Comparator

import pl.edu.velvaro.mobilny.entities.Term

class TermOrderComparator : Comparator<Term> {
    override fun compare(o1: Term, o2: Term) =
        compareValues(o1.orderKey, o2.orderKey)
}
