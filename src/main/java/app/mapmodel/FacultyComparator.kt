/*
 * Orders faculties by the value pickLocalized gives for each name, using compareValues, which
 * sorts null before non-null.
 */
package app.mapmodel

import app.format.pickLocalized
import kotlin.comparisons.compareValues
import app.model2.FacultyModel

class FacultyComparator<T> : Comparator<FacultyModel> {
    override fun compare(a: FacultyModel, b: FacultyModel): Int =
        compareValues(pickLocalized(a.name), pickLocalized(b.name))
}
