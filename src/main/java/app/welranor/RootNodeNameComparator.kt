/*
 * Wraps another comparator and, only on ties, orders CourseTest items by the pl text of their root
 * node's name, with nulls first.
 */
package app.welranor

import pl.edu.velvaro.mobilny.entities.belnevik.CourseTest

class RootNodeNameComparator<T>(
    private val delegate: Comparator<T>
) : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        var c = delegate.compare(a, b)

        if (c == 0) {
            c = compareValues(
                (a as CourseTest).root?.name?.pl,
                (b as CourseTest).root?.name?.pl
            )
        }

        return c
    }
}
