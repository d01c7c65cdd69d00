/*
 * Serializable holder of buildings and the user's faculties; the mutable update timestamp defaults
 * to the clock reading at construction.
 */
package app.mapmodel

import app.base.TimestampedModel
import java.io.Serializable
import app.model2.BuildingModel
import app.model2.FacultyModel

data class MapModuleModel(
    val buildings: List<BuildingModel> = emptyList(),
    val myFaculties: List<FacultyModel> = emptyList(),
    override var lastUpdateTimestampMs: Long = time.Clock.currentTimeMillis()
) : Serializable, TimestampedModel {
    companion object
}
