/*
 * Orders course registration details by localized course name. compareValues puts a null name
 * before any non-null one, and an element of another type makes the cast throw.
 */
package app.courses.registration

import app.format.getLocalizedString as getLocalizedText
import kotlin.comparisons.compareValues
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails

class CourseNameComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int =
        compareValues(
            getLocalizedText((o1 as CourseRegistrationDetails).course?.name),
            getLocalizedText((o2 as CourseRegistrationDetails).course?.name)
        )

}
