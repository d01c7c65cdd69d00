/*
 * Holds a guide entry: localized title and content, image URLs read from the image_urls API field,
 * and a page string.
 */
package pl.edu.velvaro.mobilny.entities.guide

import pl.edu.velvaro.mobilny.entities.LangDict
import serialization.ApiFieldName
import java.io.Serializable

data class Entries(
    var id: String? = null,
    var title: LangDict? = null,
    var content: LangDict? = null,
    @ApiFieldName("image_urls") var imageURLs: Map<String, String>? = null,
    var page: String? = null
) : Serializable
