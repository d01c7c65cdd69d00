/*
 * Describes a guide chapter: nullable id, localized title and a list of pages.
 */
package pl.edu.velvaro.mobilny.entities.guide

import pl.edu.velvaro.mobilny.entities.LangDict
import java.io.Serializable

data class Chapter(
    var id: String? = null,
    var title: LangDict? = null,
    var pages: List<Page>? = null
) : Serializable
