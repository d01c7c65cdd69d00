/*
 * Converts fetched Unit and Building entities into the cached UnitModel. Names are copied into
 * LangDictModel pairs, phone numbers into UnitPhoneNumber objects and buildings into BuildingModel
 * values with a resolved marker colour. Each model is stamped with Clock.now() at creation, which
 * serves as its TimestampedModel last-update time.
 */
package app.units

import android.graphics.Color
import app.base.TimestampedModel
import app.cache.LangDictModel
import app.cache.LocationModel
import androidx.core.content.ContextCompat
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.entities.PhotoUrls
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.fac.UnitPhoneNumber
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.lodz.uni.musos.R
import time.Clock

data class UnitModel(
        val id: String? = null,
        val unitCode: String? = null,
        val postalAddress: String? = null,
        val name: LangDictModel? = null,
        val phoneNumbers: List<UnitPhoneNumber>,
        val buildings: List<BuildingModel>?,
        var logoUrls: PhotoUrls? = null,
        override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel {

        /**
         * An empty 50x50 URL becomes null, as does a missing logoUrls, so callers get either a
         * non-empty string or null.
         */
        val logoThumbnailUrl: String?
                get() = if (this.logoUrls?.photo50x50 == "") null else this.logoUrls?.photo50x50


        companion object {
                /**
                 * unitCode is filled from the same unit.id as id, and a null buildings list stays
                 * null instead of becoming empty.
                 */
                fun fromUnit(unit: Unit, buildings: List<Building>?) = UnitModel(
                        id = unit.id,
                        unitCode = unit.id,
                        postalAddress = unit.postalAddress,
                        name = LangDictModel(
                                pl = unit.name?.pl,
                                en = unit.name?.en
                        ),
                        phoneNumbers = unit.phoneNumbers2
                                        ?: (unit.phoneNumbers ?: listOf<String?>()).map {
                                                // phoneNumbers2 is used whole when present.
                                                // Otherwise each plain number, possibly null, is
                                                // wrapped in UnitPhoneNumber, and with neither list
                                                // the result is empty.
                                                UnitPhoneNumber(number = it)
                                        },
                        buildings = buildings
                                ?.map {
                                        // A null marker map, an absent color entry or an
                                        // unparsable string all throw inside the try and fall back
                                        // to R.color.blue from the application context; for
                                        // example #FF0000 parses to opaque red.
                                        val color = try {
                                                Color.parseColor(it.marker!!["color"])
                                        } catch (e: Exception) {
                                                ContextCompat.getColor(MusosApplication.getInstance(), R.color.blue)
                                        }

                                        // name and campusName are wrapped even when the source is
                                        // null, giving a LangDictModel with null entries, while
                                        // location is built only when present.
                                        return@map BuildingModel(
                                                id = it.id,
                                                erpId = it.erpId,
                                                name = LangDictModel(
                                                        pl = it.name?.pl,
                                                        en = it.name?.en
                                                ),
                                                campusName = LangDictModel(
                                                        pl = it.campusName?.pl,
                                                        en = it.campusName?.en
                                                ),
                                                postalAddress = it.postalAddress,
                                                location = it.location?.let { loc ->
                                                        LocationModel(
                                                                longitude = loc.longitude,
                                                                latitude = loc.latitude
                                                        )
                                                },
                                                markerColor = color
                                        )
                                },
                        logoUrls = unit.logoUrls
                )
        }
}
