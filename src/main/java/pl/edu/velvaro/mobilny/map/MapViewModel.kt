/*
 * Builds the map screen's model. The user's faculties are read first, their ids are handed to each
 * building's conversion, and the buildings and faculties are returned together as one
 * MapModuleModel.
 */
package pl.edu.velvaro.mobilny.map

import android.os.Bundle
import app.cache.LangDictModel
import app.mapmodel.MapModuleModel
import app.model2.BuildingModel
import app.model2.FacultyModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.getBuildingsIndex
import pl.edu.velvaro.mobilny.usosapi.getUserFaculties

/**
 * The university's buildings with their markers and the user's faculties, which the map offers as
 * filters.
 */
class MapViewModel(arguments: Bundle) : UsosViewModel<MapModuleModel>(arguments) {

    val model get() = modelLiveData

    override fun shouldCache() = true

    override suspend fun fetchModel(): MapModuleModel {
        // Cached faculties become FacultyModels. A missing id turns into an empty string, and each
        // name keeps its Polish and English text.
        val myFaculties = getUserFaculties(fromCache = true).map {
            FacultyModel(it.id ?: "", LangDictModel(it.name?.pl, it.name?.en))
        }
        // The base fields are always sent. FeaturesChecker.fieldsIfAvailable appends whatever it
        // yields for the ERP-id and all-phone-numbers building fields.
        val fields = listOf(
                "id", "name", "campus_name",
                "related_faculties[name|id|is_public|logo_urls[50x50]]",
                "postal_address", "phone_numbers", "marker_style", "location"
        ) +
                FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Buildings.ErpId) +
                FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Buildings.AllPhoneNumbers)
        val myFacultyIds = myFaculties.map { it.id }
        // Each building is converted with the user's faculty ids at hand.
        val buildings = getBuildingsIndex(emptyList(), fields).map { BuildingModel.fromBuilding(it, myFacultyIds) }
        return MapModuleModel(buildings, myFaculties)
    }
}
