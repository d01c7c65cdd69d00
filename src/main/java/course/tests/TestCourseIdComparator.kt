/*
 * Orders course tests with a wrapped comparator and, on ties only, by course id ascending.
 * compareValues puts null ids before any value.
 */
package course.tests

import pl.edu.velvaro.mobilny.entities.belnevik.CourseTest

class TestCourseIdComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(o: T?, o1: T?): Int {
        var compare = comparator.compare(o, o1)

        if (compare == 0)
            compare = compareValues(
                    (o as CourseTest).courseEdition?.course?.id,
                    (o1 as CourseTest).courseEdition?.course?.id
            )

        return compare
    }
}
