/*
 * Orders exam reports with a wrapped comparator and breaks its ties by localized course name. Both
 * elements must be ExamReport instances or the casts fail.
 */
package course.tests

import app.format.getLocalizedString
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport

class ExamReportCourseNameComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(o: T?, o1: T?): Int {
        var compare = comparator.compare(o, o1)

        // compareValues puts a null name before any non-null name.
        if (compare == 0)
            compare = compareValues(
                    (o as ExamReport).courseEdition?.courseName.getLocalizedString(),
                    (o1 as ExamReport).courseEdition?.courseName.getLocalizedString()
            )

        return compare
    }
}
