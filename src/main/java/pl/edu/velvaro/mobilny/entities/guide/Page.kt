/*
 * Describes a guide page: nullable id, localized title and a list of entries.
 */
package pl.edu.velvaro.mobilny.entities.guide

import pl.edu.velvaro.mobilny.entities.LangDict
import java.io.Serializable

data class Page(
    var id: String? = null,
    var title: LangDict? = null,
    var entries: List<Entries>? = null
) : Serializable
