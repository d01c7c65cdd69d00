/*
 * Sorts ContentItem entries by their title using natural ordering.
 */
package app.welranor

import app.belnevik.model.ContentItem

class TestNodeOrderComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((a as ContentItem).title, (b as ContentItem).title)
}
