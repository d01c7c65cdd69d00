package pl.edu.velvaro.mobilny.entities.tt

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

import t1.w_2

/**
 * One class meeting of a course edition's timetable.
 */
data class TimetableCourseEdition(
    @w_2("start_time")
    var startTime: String? = null,
    @w_2("end_time")
    var endTime: String? = null,
    @w_2("group_number")
    var groupNumber: String? = null,
    @w_2("course_unit_id")
    var courseUnitId: String? = null,
    @w_2("classtype_id")
    var classTypeId: String? = null,
    @w_2("classtype_name")
    var classTypeName: LangDict? = null,
    @w_2("building_id")
    var buildingId: String? = null,
    @w_2("building_name")
    var buildingName: LangDict? = null,
    @w_2("room_number")
    var roomNumber: String? = null
) : Serializable
