/*
 * Orders CourseTest items by their course id, with missing ids first. Items that are not
 * CourseTest fail the cast.
 */
package app.welranor

import pl.edu.velvaro.mobilny.entities.belnevik.CourseTest

class CourseTestCourseIdComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) =
        compareValues(
            (a as CourseTest).courseEdition?.course?.id,
            (b as CourseTest).courseEdition?.course?.id
        )
}
