/*
 * Holds one course's meetings with its term, coordinators, faculty, buildings keyed by string and
 * two filter flags, along with a mutable last-update time. Because it is a data class, equality
 * also compares that timestamp.
 */
package app.meetings

import app.base.TimestampedModel
import app.cache.UserModel
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

data class CourseMeetingsModel(
    val term: Term?,
    val course: Course,
    val meetings: List<Meeting>,
    val coordinators: List<UserModel>,
    val locations: Map<String, Building>,
    val faculty: Unit?,
    val onlyUpcoming: Boolean,
    val onlyActive: Boolean,
    override var lastUpdateTimestampMs: Long,
) : TimestampedModel
