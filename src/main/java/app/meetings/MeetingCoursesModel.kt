package app.meetings

import app.base.TimestampedModel
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

/**
 * lastUpdateTimestampMs defaults to System.currentTimeMillis() at construction and, as a constructor property,
 * takes part in equals.
 */
data class MeetingCoursesModel(
    val courses: List<CourseUnit>,
    val terms: List<Term>,
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis()
) : TimestampedModel
