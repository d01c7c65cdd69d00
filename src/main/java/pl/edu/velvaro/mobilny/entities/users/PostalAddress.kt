/*
 * Holds one postal address with its kind and the kind's name; every field is nullable and defaults
 * to null.
 */
package pl.edu.velvaro.mobilny.entities.users

import json.ApiFieldName
import pl.edu.velvaro.mobilny.entities.LangDict
import java.io.Serializable

data class PostalAddress(
    var type: PostalAddressType? = null,
    @ApiFieldName("type_name")
    var typeName: LangDict? = null,
    var address: String? = null
) : Serializable
