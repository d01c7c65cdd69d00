/*
 * Serializable display data for one building with every field optional; markerColor falls back to
 * fully transparent when no colour is supplied.
 */
package app.units

import android.graphics.Color
import app.cache.LangDictModel
import app.cache.LocationModel
import java.io.Serializable

data class BuildingModel(
        val id: String? = null,
        val erpId: String? = null,
        val name: LangDictModel? = null,
        val campusName: LangDictModel? = null,
        val postalAddress: String? = null,
        val location: LocationModel? = null,
        val markerColor: Int = Color.TRANSPARENT
) : Serializable
