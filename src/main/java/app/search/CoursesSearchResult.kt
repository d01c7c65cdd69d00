/*
 * A data class wrapping a CourseModel as one course search result.
 */
package app.search

import app.course.CourseModel

data class CoursesSearchResult(val model: CourseModel) : Outcome<CourseModel>
