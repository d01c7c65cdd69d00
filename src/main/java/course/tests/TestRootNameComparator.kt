/*
 * Orders course tests with a wrapped comparator and breaks its ties by the root's pl name, with
 * null names sorting first.
 */
package course.tests

import pl.edu.velvaro.mobilny.entities.belnevik.CourseTest

class TestRootNameComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(o: T?, o1: T?): Int {
        var compare = comparator.compare(o, o1)

        if (compare == 0)
            compare = compareValues((o as CourseTest).root?.name?.pl, (o1 as CourseTest).root?.name?.pl)

        return compare
    }
}
