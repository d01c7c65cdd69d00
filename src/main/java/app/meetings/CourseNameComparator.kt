/*
 * Orders course units by their course names, after each name is formatted by the imported
 * localized-string helper.
 */
package app.meetings

import app.format.getLocalizedString as formatName
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

class CourseNameComparator<T : CourseUnit> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues(a.courseName.formatName(), b.courseName.formatName())
}
