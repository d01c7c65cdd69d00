/*
 * Holds a date's raw timetable entries together with the users, buildings and course units they
 * refer to. The model is stamped with Clock.now() at creation unless a timestamp is passed in.
 */
package app.timetable

import app.base.TimestampedModel
import time.Clock
import java.io.Serializable
import java.util.Calendar
import kotlin.jvm.Transient
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * anotherWeekDate and anotherWeekActivities are marked transient, so Java serialization leaves
 * them out of the stored form.
 */
data class TimetableModel(val date: Calendar,
                          val timetable: List<Timetable>,
                          val users: Map<String, User>,
                          val locations: Map<String, Building>,
                          val courseUnits: Map<String, CourseUnit>,
                          @Transient var anotherWeekDate: Calendar? = null,
                          @Transient var anotherWeekActivities: List<Timetable> = listOf(),
                          override var lastUpdateTimestampMs: Long = Clock.now()):
    Serializable, TimestampedModel
