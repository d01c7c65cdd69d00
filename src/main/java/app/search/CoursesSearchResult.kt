package app.search

import app.course.CourseModel

/**
 * Data class equality on model is what SearchDiffCallback compares for contents.
 */
internal data class CoursesSearchResult(val model: CourseModel) : Outcome<CourseModel>
