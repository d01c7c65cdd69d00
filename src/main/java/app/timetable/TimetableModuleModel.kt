/*
 * Turns raw timetable entries and their lookup maps into ActivityModel objects through
 * ActivityModel.buildActivities. It then orders them by start time and stamps the result with
 * Clock.now().
 */
package app.timetable

import app.base.TimestampedModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.users.User

data class TimetableModuleModel(
    val timetable: List<ActivityModel>,
    override var lastUpdateTimestampMs: Long
) : Serializable, TimestampedModel {
  companion object {
    fun create(timetables: List<Timetable>,
               users: Map<String, User>,
               locations: Map<String, Building>,
               coursesUnits: Map<String, CourseUnit>): TimetableModuleModel {
      // sortedWith is stable, so activities with equal start times keep the order produced by
      // buildActivities.
      return TimetableModuleModel(
          ActivityModel.buildActivities(timetables, users, locations, coursesUnits)
              .sortedWith(ActivityStartComparator()),
          Clock.now()
      )
    }
  }
}
