/*
 * Converts timetable entries into serializable ActivityModel records and joins each one with a
 * building lookup to attach map coordinates. The factory walks the list once and skips null
 * entries. It copies times, room, group and id fields across and wraps bilingual names in
 * LangDictModel.
 */
package app.course

import app.cache.ActivityLocationModel
import app.cache.LangDictModel
import app.cache.LocationModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.tt.TimetableCourseEdition

data class ActivityModel(
    val startDate: String? = null,
    val endDate: String? = null,
    val activityLocation: ActivityLocationModel? = null,
    val classTypeName: LangDictModel? = null,
    val classTypeId: String? = null,
    val groupNumber: String? = null,
    val courseUnitId: String? = null
) : Serializable {
    companion object {
        /**
         * A null timetable yields an empty list. A null buildings map leaves every location null.
         */
        fun fromTimetable(timetable: List<TimetableCourseEdition>?, buildings: Map<String, Building>?): List<ActivityModel> {
            return timetable.orEmpty().mapNotNull { timetableCourseEdition ->
                timetableCourseEdition?.let {
                    // The location and class type name objects are always built, even when their
                    // source fields are null, so callers get a LangDictModel with null pl and en
                    // rather than a null name.
                    ActivityModel(
                        startDate = it.startTime,
                        endDate = it.endTime,
                        activityLocation = ActivityLocationModel(
                            buildingId = it.buildingId,
                            roomNumber = it.roomNumber,
                            name = LangDictModel(
                                pl = it.buildingName?.pl,
                                en = it.buildingName?.en
                            ),
                            location = it.buildingId?.let { buildingId -> buildings?.get(buildingId)?.location?.run {
                                // This is reached only when the entry has a building id, the map
                                // holds that id and the building has a location. Otherwise
                                // location stays null.
                                LocationModel(
                                    longitude = longitude,
                                    latitude = latitude
                                )
                            } }
                        ),
                        classTypeName = LangDictModel(
                            pl = it.classTypeName?.pl,
                            en = it.classTypeName?.en
                        ),
                        classTypeId = it.classTypeId,
                        groupNumber = it.groupNumber,
                        courseUnitId = it.courseUnitId
                    )
                }
            }
        }
    }
}
