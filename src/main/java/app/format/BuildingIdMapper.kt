package app.format

import pl.edu.velvaro.mobilny.entities.tt.Timetable

/**
 * The ids a timetable's lookups need: its course units, its buildings and its lecturers and
 * related users, each id once.
 */
object BuildingIdMapper {
    fun courseUnitIds(timetables: List<Timetable>): List<String> =
        timetables.mapNotNull { it.unitId }.distinct()

    fun buildingIds(timetables: List<Timetable>): List<String> =
        timetables.mapNotNull { it.buildingId }.distinct()

    fun userIds(timetables: List<Timetable>): List<String> =
        timetables.flatMap { it.lecturersIds.orEmpty() + it.relatedUserIds.orEmpty() }.distinct()
}
