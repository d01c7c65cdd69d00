/*
 * Sorts terms latest finish date first, because the arguments are passed to compareValues in
 * swapped order.
 */
package app.courses.registration

import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.Term

class TermFinishDateComparator : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int =
        compareValues((o2 as Term).finishDate, (o1 as Term).finishDate)

}
