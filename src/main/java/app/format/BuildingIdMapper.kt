package app.format

import pl.edu.velvaro.mobilny.entities.progs.Programme

/**
 * Collects the ids that follow-up requests need from a list of entities.
 */
object BuildingIdMapper {
    /** The faculties of the student's programmes, each once; programmes without one add none. */
    fun toIds(programmes: Map<String, Programme>): List<String> =
        programmes.values.mapNotNull { it.faculty?.id }.distinct()
}
