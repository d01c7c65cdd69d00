/*
 * Orders course tests with a wrapped comparator and, on ties only, by the course name's pl string.
 * The comparison is case-sensitive, and null names sort first.
 */
package course.tests

import pl.edu.velvaro.mobilny.entities.belnevik.CourseTest

class TestCourseNameComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(o: T?, o1: T?): Int {
        var compare = comparator.compare(o, o1)

        if (compare == 0)
            compare = compareValues(
                    (o as CourseTest).courseEdition?.course?.name?.pl,
                    (o1 as CourseTest).courseEdition?.course?.name?.pl
            )

        return compare
    }
}
