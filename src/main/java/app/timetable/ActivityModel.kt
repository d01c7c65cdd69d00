/*
 * Builds serializable display models for timetable activities by joining each raw Timetable entry
 * with the users, buildings and course units it refers to by id. buildActivities looks up the
 * building and course unit for each entry and copies its times, names and class type. It also
 * resolves lecturer and related-user ids to UserModel objects and keeps the original entry in the
 * timetable field.
 */
package app.timetable

import java.io.Serializable
import app.cache.ActivityLocationModel
import app.cache.LangDictModel
import app.cache.LocationModel
import app.cache.UserModel
import app.format.getLocalizedString
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.tt.ActivityType
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.users.User

data class ActivityModel(val activityType: ActivityType?,
                         val startTime: String?,
                         val endTime: String?,
                         val groupNumber: String?,
                         val course: CourseModel?,
                         val name: LangDict?,
                         val classTypeId: String?,
                         val classTypeName: LangDict?,
                         val postalAddress: String?,
                         val buildingName: String?,
                         val activityLocation: ActivityLocationModel?,
                         val lecturers: List<UserModel>,
                         val relatedUsers: List<UserModel>,
                         val timetable: Timetable?)
  : Serializable {
  companion object {
    fun buildActivities(activities: List<Timetable>?,
                        users: Map<String, User>?,
                        locations: Map<String, Building>?,
                        coursesUnits: Map<String, CourseUnit>?): List<ActivityModel> {
      // A null activity list yields an empty result, and null entries are skipped because the let
      // below returns null for them.
      return (activities ?: listOf()).mapNotNull {
        val location = locations
            ?.get(it.buildingId)?.location
        val courseUnit = coursesUnits?.get(it.unitId)

        // The postal address and localized building name come from the building map, while
        // ActivityLocationModel below uses the building name carried on the entry itself.
        val postalAddress = locations
            ?.get(it.buildingId)?.postalAddress
        val buildingName = locations
            ?.get(it.buildingId)?.name
            .getLocalizedString()


        it?.let {
          // A LocationModel is created only when the building has a location. User ids with no
          // match in users are dropped, and a null id list gives an empty list, so both user lists
          // are never null.
          ActivityModel(
              it.type,
              it.startTime,
              it.endTime,
              it.groupNumber,
              CourseModel(
                  it.courseId,
                  courseUnit?.id,
                  LangDictModel(it.courseName?.pl, it.courseName?.en),
                  LangDictModel(it.classtypeName?.pl, it.classtypeName?.en),
                  it.classtypeId,
                  courseUnit?.termId
              ),
              it.name,
              it.classtypeId,
              it.classtypeName,
              postalAddress,
              buildingName,
              ActivityLocationModel(
                  it.buildingId,
                  it.roomNumber,
                  it.roomId,
                  LangDictModel(it.buildingName?.pl, it.buildingName?.en),
                  location?.let { loc ->
                    LocationModel(loc.longitude, loc.latitude)
                  }
              ),
              it.lecturersIds?.mapNotNull { lecturerId ->
                users?.get(lecturerId)?.let { user ->
                  UserModel.fromUser(user)
                }
              } ?: listOf(),
              it.relatedUserIds?.mapNotNull { userId ->
                users?.get(userId)?.let { user ->
                  UserModel.fromUser(user)
                }
              } ?: listOf(),
              it
          )
        }

      }
    }
  }

  /**
   * The no-argument constructor leaves every nullable field null and both user lists empty.
   */
  constructor() : this(null, null, null, null, null, null, null, null, null, null, null, listOf(), listOf(), null)
}
