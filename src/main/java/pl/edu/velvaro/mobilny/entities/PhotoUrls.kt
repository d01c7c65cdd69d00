/*
 * Holds optional URLs of one photo at several sizes, each bound to a size-named API field by
 * ApiFieldName; every URL defaults to null.
 */
package pl.edu.velvaro.mobilny.entities

import api.ApiFieldName
import java.io.Serializable

data class PhotoUrls(
    @ApiFieldName("50x50") var photo50x50: String? = null,
    @ApiFieldName("100x100") var photo100x100: String? = null,
    @ApiFieldName("100x125") var photo100x125: String? = null,
    @ApiFieldName("200x200") var photo200x200: String? = null,
    @ApiFieldName("250x250") var photo250x250: String? = null,
    @ApiFieldName("400x500") var photo400x500: String? = null,
    var screen: String? = null
) : Serializable
