/*
 * Loads one unit and the buildings tied to it, cached under the unit id taken from the arguments.
 * fetchModel requests the unit's fields, then the building index for the unit, and combines both
 * into a UnitModel.
 */
package pl.edu.velvaro.mobilny.units

import android.os.Bundle
import app.units.UnitModel
import app.units.UnitModelMap
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.getBuildingsIndex
import pl.edu.velvaro.mobilny.usosapi.getFaculty

class UnitViewModel(arguments: Bundle) : GenericCollectionCachedViewModel<String, UnitModel, UnitModelMap>(
    arguments,
    UnitModelMap::class
) {
    /**
     * The !! throws if the arguments lack UNIT_ID_TAG, so callers must put the id there.
     */
    val unitId = arguments.getString(UNIT_ID_TAG)!!

    override fun getCacheKey2(): String = unitId

    override suspend fun fetchModel(): UnitModel {
        // The extra phone-number field is requested only when the feature check reports it
        // available.
        val fetchedFields = listOf("id", "name", "phone_numbers", "postal_address", "path[id]", "logo_urls[50x50]") +
            FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Faculty.AllPhoneNumbers)
        val unit = getFaculty(unitId, fetchedFields)

        // The unit itself comes first, followed by its ancestors
        val pathIds = unit.path?.filterNotNull()?.mapNotNull { it.id } ?: listOf()
        // For path ids [a, b] this gives [unitId, b, a].
        val allIds = (pathIds + listOf(unitId)).reversed()

        return if (allIds.isEmpty()) {
            UnitModel.fromUnit(unit, listOf())
        } else {
            val buildingsFetchedFields = listOf("id", "name", "location", "marker_style", "postal_address") +
                FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Buildings.ErpId)
            // take(1) sends only the unit's own id, so buildings of its ancestors are not
            // requested.
            val buildings = getBuildingsIndex(allIds.take(1), buildingsFetchedFields)
            UnitModel.fromUnit(unit, buildings)
        }
    }

    companion object {
        const val UNIT_ID_TAG = "UNIT_ID"
    }
}
