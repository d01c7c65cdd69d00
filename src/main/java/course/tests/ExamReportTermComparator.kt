/*
 * Orders exam reports by term order key, descending because the arguments are swapped, with null
 * keys last.
 */
package course.tests

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport

class ExamReportTermComparator<T> : Comparator<T?> {
    override fun compare(o: T?, o1: T?) = compareValues(
            (o1 as ExamReport).courseEdition?.term?.orderKey,
            (o as ExamReport).courseEdition?.term?.orderKey
    )
}
