package app.format

import android.content.Context
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.progs.Programme
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.tt.TimetableCourseEdition
import pl.lodz.uni.musos.R

/** Ids the screens look up in a second request, and the label of an exam session's status. */
object BuildingIdMapper {
    /** The coordinators' and lecturers' ids, each once. */
    fun extractUserIds(courseEdition: CourseEdition?): List<String> =
        courseEdition?.userIds().orEmpty()

    /** The buildings of the activities, each once. */
    fun extractBuildingIds(activities: List<TimetableCourseEdition>?): List<String> =
        activities.orEmpty().mapNotNull { it.buildingId }.distinct()

    /** The session status as the user reads it; a status without its own text shows as it came. */
    fun getStatusString(context: Context, status: String?): String =
        when (status) {
            "active" -> context.getString(R.string.fragment_grades_session_status_active)
            "closed" -> context.getString(R.string.fragment_grades_session_status_closed)
            else -> status.orEmpty()
        }

    /** The faculties of the student's programmes, each once; programmes without one add none. */
    fun toIds(programmes: Map<String, Programme>): List<String> =
        programmes.values.mapNotNull { it.faculty?.id }.distinct()

    fun courseUnitIds(timetables: List<Timetable>): List<String> =
        timetables.mapNotNull { it.unitId }.distinct()

    fun buildingIds(timetables: List<Timetable>): List<String> =
        timetables.mapNotNull { it.buildingId }.distinct()

    fun userIds(timetables: List<Timetable>): List<String> =
        timetables.flatMap { it.lecturersIds.orEmpty() + it.relatedUserIds.orEmpty() }.distinct()

    /** The distinct building ids of the given meetings; a missing list gives none. */
    fun getBuildingIds(meetings: List<Timetable>?): List<String> =
        meetings.orEmpty().mapNotNull { it.buildingId }.distinct()
}
