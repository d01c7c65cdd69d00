/*
 * Orders course registrations with compareValues on what normalizeName returns for each course
 * name, passing null when the course or its name is missing.
 */
package app.courses.registration

import app.format.getLocalizedString as normalizeName
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails

class CourseNameComparator2 : Comparator<CourseRegistrationDetails>{
    override fun compare(o1: CourseRegistrationDetails, o2: CourseRegistrationDetails): Int {
        return compareValues(normalizeName(o1.course?.name), normalizeName(o2.course?.name))
    }
}
