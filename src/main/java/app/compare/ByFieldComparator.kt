/*
 * Orders items by orderKey using compareValues, so null keys sort first; any non-TermModel
 * argument throws ClassCastException.
 */
package app.compare

import app.cache.TermModel

class ByFieldComparator<T : TermModel> : Comparator<Any> {
    override fun compare(first: Any, second: Any): Int {
        val firstField = (first as TermModel).orderKey
        val secondField = (second as TermModel).orderKey

        return compareValues(firstField, secondField)
    }
}
