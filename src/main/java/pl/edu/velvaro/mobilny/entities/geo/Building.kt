package pl.edu.velvaro.mobilny.entities.geo

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.phones.PhoneNumber

import t1.w_2

/**
 * A university building; every field is null unless requested.
 */
data class Building(
    var id: String? = null,
    @w_2("erp_id")
    var erpId: String? = null,
    var name: LangDict? = null,
    @w_2("postal_address")
    var postalAddress: String? = null,
    @w_2("campus_name")
    var campusName: LangDict? = null,
    var location: Location? = null,
    @w_2("phone_numbers")
    var phoneNumbers: List<String>? = null,
    @w_2("all_phone_numbers")
    var allPhoneNumbers: List<PhoneNumber>? = null,
    @w_2("related_faculties")
    var relatedFaculties: List<Unit>? = null,
    var rooms: List<Room>? = null,
    @w_2("marker_style")
    var marker: Map<String, String>? = null
) : Serializable {
    data class Location(
        var longitude: Float = 0f,
        var latitude: Float = 0f
    ) : Serializable
}
