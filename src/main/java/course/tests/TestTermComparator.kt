/*
 * Orders course tests by term order key, descending because the arguments are swapped, with null
 * keys last.
 */
package course.tests

import pl.edu.velvaro.mobilny.entities.belnevik.CourseTest

class TestTermComparator<T> : Comparator<T?> {
    override fun compare(o: T?, o1: T?) = compareValues(
            (o1 as CourseTest).courseEdition?.term?.orderKey,
            (o as CourseTest).courseEdition?.term?.orderKey
    )
}
