package pl.edu.velvaro.mobilny.entities.tt

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One class meeting of a course edition's timetable.
 */
data class TimetableCourseEdition(
    @JsonProperty("start_time")
    var startTime: String? = null,
    @JsonProperty("end_time")
    var endTime: String? = null,
    @JsonProperty("group_number")
    var groupNumber: String? = null,
    @JsonProperty("course_unit_id")
    var courseUnitId: String? = null,
    @JsonProperty("classtype_id")
    var classTypeId: String? = null,
    @JsonProperty("classtype_name")
    var classTypeName: LangDict? = null,
    @JsonProperty("building_id")
    var buildingId: String? = null,
    @JsonProperty("building_name")
    var buildingName: LangDict? = null,
    @JsonProperty("room_number")
    var roomNumber: String? = null
) : Serializable
