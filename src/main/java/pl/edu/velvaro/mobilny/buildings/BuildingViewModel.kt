/*
 * Loads one building's details for display: the fetch asks the API for a fixed field list plus
 * optional fields that the features check allows. The result is cached in the shared
 * buildings-module entry, keyed by the building id.
 */
package pl.edu.velvaro.mobilny.buildings

import android.os.Bundle
import app.model2.BuildingModel
import app.model2.BuildingsModuleModel
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.getBuilding

class BuildingViewModel(arguments: Bundle) : GenericCollectionCachedViewModel<String, BuildingModel, BuildingsModuleModel>(arguments, BuildingsModuleModel::class) {
    /**
     * The id is a required argument, and the `!!` throws if the bundle lacks it.
     */
    val buildingId: String = arguments.getString(BuildingFragment.BUILDING_ID_TAG)!!

    override fun getCacheKey() = BuildingsModuleModel.qualifiedName
    /**
     * Together with getCacheKey, this gives each building its own slot inside the one shared
     * module cache entry.
     */
    override fun getCacheKey2() = buildingId

    override suspend fun fetchModel(): BuildingModel {
        val fields = listOf(
                "id", "name",
                "related_faculties[name|id|is_public|logo_urls[50x50]]",
                "postal_address", "phone_numbers", "marker_style", "location",
                "rooms[id|number]"
        ) +
                FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Buildings.ErpId) +
                FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Buildings.AllPhoneNumbers)
        // The same field list is built in RoomTimetableViewModel, so both screens cache comparable
        // building models.
        return BuildingModel.fromBuilding(getBuilding(buildingId, fields = fields), emptyList())
    }
}
