/*
 * Converts a geo Building entity into a serializable, timestamped BuildingModel, turning null ids
 * and strings into empty strings and copying names into LangDictModel pairs. Faculties are reduced
 * to public ones and checked against the caller's faculty ids to set isFromMyFaculty. The marker
 * color is read from the entity's marker map.
 */
package app.model2

import androidx.core.content.ContextCompat
import android.graphics.Color
import app.base.TimestampedModel
import app.cache.LangDictModel
import app.cache.LocationModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.phones.PhoneNumber
import pl.lodz.uni.musos.R

data class BuildingModel(
        val id: String = "",
        val erpId: String = "",
        val name: LangDictModel? = null,
        val postalAddress: String = "",
        val campusName: LangDictModel? = null,
        val location: LocationModel? = null,
        val phoneNumbers: List<PhoneNumber>? = null,
        val relatedFaculties: List<FacultyModel>? = null,
        val rooms: List<Room>? = null,
        val isFromMyFaculty: Boolean = false,
        val markerColor: Int = 0,
        override var lastUpdateTimestampMs: Long = Clock.now()
) : Serializable, TimestampedModel {

    companion object {
        fun fromBuilding(building: Building, myFacultiesIds: Collection<String>): BuildingModel {
            // Only public faculties are kept, and a null faculty list becomes an empty list, so
            // the result is never null.
            val relatedFaculties = building.relatedFaculties
                    ?.filter { it.isPublic }
                    ?.map { it ->
                        FacultyModel(
                                it.id ?: "",
                                LangDictModel(it.name?.pl, it.name?.en),
                                it.logoUrls?.photo50x50
                        )
                    } ?: listOf()
            // allPhoneNumbers wins when present; otherwise each plain phone number is wrapped in
            // PhoneNumber, and if neither exists the list is empty.
            return BuildingModel(
                    building.id ?: "",
                    building.erpId ?: "",
                    LangDictModel(building.name?.pl, building.name?.en),
                    building.postalAddress ?: "",
                    LangDictModel(building.campusName?.pl, building.campusName?.en),
                    building.location?.let { LocationModel(it.longitude, it.latitude) },
                    building.allPhoneNumbers ?: building.phoneNumbers?.map { PhoneNumber(it) }
                    ?: emptyList(),
                    relatedFaculties,
                    building.rooms,
                    isFromMyFaculty = if (relatedFaculties.isNotEmpty()) {
                        // True if any kept faculty id is in myFacultiesIds; for example, faculties
                        // "A" and "B" with ids {"B"} give true.
                        relatedFaculties.any { myFacultiesIds.contains(it.id) }
                    } else {
                        false
                    },
                    // Falls back to the default marker color when the marker is missing or unparsable
                    markerColor = try {
                        building.marker?.let { Color.parseColor(it["color"]) }
                    } catch (e: Exception) {
                        // Both fallbacks read the color through the application context, so that
                        // context must be available when this runs.
                        ContextCompat.getColor(MusosApplication.appContext(), R.color.blue)
                    } ?: ContextCompat.getColor(MusosApplication.appContext(), R.color.blue)
            )
        }
    }
}
