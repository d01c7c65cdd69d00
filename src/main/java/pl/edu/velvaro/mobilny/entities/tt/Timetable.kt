package pl.edu.velvaro.mobilny.entities.tt

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

import t1.w_2

/**
 * One timetable entry (class, meeting or exam); entries sort by start time, then end time.
 */
data class Timetable(
    var type: ActivityType? = null,
    @w_2("start_time")
    var startTime: String? = null,
    @w_2("end_time")
    var endTime: String? = null,
    var name: LangDict? = null,
    @w_2("group_number")
    var groupNumber: String? = null,
    @w_2("course_id")
    var courseId: String? = null,
    @w_2("course_name")
    var courseName: LangDict? = null,
    @w_2("classtype_id")
    var classtypeId: String? = null,
    @w_2("classtype_name")
    var classtypeName: LangDict? = null,
    @w_2("unit_id")
    var unitId: String? = null,
    @w_2("building_id")
    var buildingId: String? = null,
    @w_2("building_name")
    var buildingName: LangDict? = null,
    @w_2("room_id")
    var roomId: String? = null,
    @w_2("room_number")
    var roomNumber: String? = null,
    @w_2("lecturer_ids")
    var lecturersIds: List<String>? = null,
    @w_2("related_user_ids")
    var relatedUserIds: List<String>? = null
) : Serializable, Comparable<Timetable> {
    override fun compareTo(other: Timetable): Int =
        compareValuesBy(this, other, { it.startTime }, { it.endTime })
}
