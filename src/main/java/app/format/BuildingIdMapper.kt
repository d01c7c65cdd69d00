package app.format

import pl.edu.velvaro.mobilny.entities.tt.Timetable

/**
 * Collects the ids that follow-up requests need from a list of entities.
 */
object BuildingIdMapper {
    /** The distinct building ids of the given meetings; a missing list gives none. */
    fun getBuildingIds(meetings: List<Timetable>?): List<String> =
        meetings.orEmpty().mapNotNull { it.buildingId }.distinct()
}
