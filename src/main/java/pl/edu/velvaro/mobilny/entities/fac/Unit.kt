/*
 * Describes one unit from the API with mutable nullable fields, mapping snake_case keys through
 * ApiFieldName; only isPublic is non-null, defaulting to false.
 */
package pl.edu.velvaro.mobilny.entities.fac

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.PhotoUrls
import serialization.ApiFieldName

/**
 * Inside this package the name shadows Kotlin's built-in Unit type.
 */
data class Unit(
    var id: String? = null,
    var name: LangDict? = null,
    @ApiFieldName("phone_numbers")
    var phoneNumbers: List<String>? = null,
    @ApiFieldName("phone_numbers2")
    var phoneNumbers2: List<UnitPhoneNumber>? = null,
    @ApiFieldName("postal_address")
    var postalAddress: String? = null,
    @ApiFieldName("is_public")
    var isPublic: Boolean = false,
    var path: List<Unit>? = null,
    @ApiFieldName("profile_url")
    var webPageUrl: String? = null,
    @ApiFieldName("logo_urls")
    var logoUrls: PhotoUrls? = null
) : Serializable
