/*
 * Describes a university building as decoded from the geo services, with JSON keys mapped through
 * @JsonProperty. phoneNumbers holds plain strings, while allPhoneNumbers holds full PhoneNumber
 * objects. rooms holds Room objects, whose building field can point back to a Building.
 * marker_style is kept as an opaque string map for the map screen.
 */
package pl.edu.velvaro.mobilny.entities.geo

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.phones.PhoneNumber

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A university building; every field is null unless requested.
 */
data class Building(
    var id: String? = null,
    @JsonProperty("erp_id")
    var erpId: String? = null,
    var name: LangDict? = null,
    @JsonProperty("postal_address")
    var postalAddress: String? = null,
    @JsonProperty("campus_name")
    var campusName: LangDict? = null,
    var location: Location? = null,
    @JsonProperty("phone_numbers")
    var phoneNumbers: List<String>? = null,
    @JsonProperty("all_phone_numbers")
    var allPhoneNumbers: List<PhoneNumber>? = null,
    @JsonProperty("related_faculties")
    var relatedFaculties: List<Unit>? = null,
    var rooms: List<Room>? = null,
    @JsonProperty("marker_style")
    var marker: Map<String, String>? = null
) : Serializable {
    /**
     * The coordinates are non-null Floats that default to 0f. A location object without longitude
     * or latitude therefore reads as 0, which cannot be told apart from a real zero. A building
     * with no location key at all keeps location null instead.
     */
    data class Location(
        var longitude: Float = 0f,
        var latitude: Float = 0f
    ) : Serializable
}
