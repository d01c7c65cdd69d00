/*
 * Orders Term items by orderKey in descending order, because b and a are swapped.
 */
package app.welranor

import pl.edu.velvaro.mobilny.entities.Term

class TermOrderKeyComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((b as Term).orderKey, (a as Term).orderKey)
}
