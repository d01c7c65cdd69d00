/*
 * Wraps another comparator and breaks only its ties, using the pl text of each CourseTest's course
 * name, with nulls first. Items that are not CourseTest fail the cast.
 */
package app.welranor

import pl.edu.velvaro.mobilny.entities.belnevik.CourseTest

class CourseNameComparator<T>(
    private val delegate: Comparator<T>
) : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        var c = delegate.compare(a, b)

        if (c == 0) {
            c = compareValues(
                (a as CourseTest).courseEdition?.course?.name?.pl,
                (b as CourseTest).courseEdition?.course?.name?.pl
            )
        }

        return c
    }
}
