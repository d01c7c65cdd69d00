/*
 * Jackson-mapped timetable entry: one activity whose kind is given by ActivityType, with its
 * course, class type, unit, building, room and people given by id or localized name. Entries are
 * Serializable and Comparable, so a list of them can be sorted directly with sorted(), which uses
 * compareTo.
 */
package pl.edu.velvaro.mobilny.entities.tt

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One timetable entry (class, meeting or exam); entries sort by start time, then end time.
 */
data class Timetable(
    var type: ActivityType? = null,
    @JsonProperty("start_time")
    var startTime: String? = null,
    @JsonProperty("end_time")
    var endTime: String? = null,
    var name: LangDict? = null,
    @JsonProperty("group_number")
    var groupNumber: String? = null,
    @JsonProperty("course_id")
    var courseId: String? = null,
    @JsonProperty("course_name")
    var courseName: LangDict? = null,
    @JsonProperty("classtype_id")
    var classtypeId: String? = null,
    @JsonProperty("classtype_name")
    var classtypeName: LangDict? = null,
    @JsonProperty("unit_id")
    var unitId: String? = null,
    @JsonProperty("building_id")
    var buildingId: String? = null,
    @JsonProperty("building_name")
    var buildingName: LangDict? = null,
    @JsonProperty("room_id")
    var roomId: String? = null,
    @JsonProperty("room_number")
    var roomNumber: String? = null,
    @JsonProperty("lecturer_ids")
    var lecturersIds: List<String>? = null,
    @JsonProperty("related_user_ids")
    var relatedUserIds: List<String>? = null
) : Serializable, Comparable<Timetable> {
    /**
     * Compares the start-time strings, then the end-time strings, as plain text, and a null sorts
     * before any value. Two entries starting at "10:00" are ordered by their ends, so "11:30"
     * comes before "12:00". The order is chronological only while all times share one fixed-width
     * format.
     */
    override fun compareTo(other: Timetable): Int =
        compareValuesBy(this, other, { it.startTime }, { it.endTime })
}
