/*
 * Serializable faculty record with id, bilingual name and optional logo URL.
 */
package app.model2

import app.cache.LangDictModel
import java.io.Serializable

data class FacultyModel(
        var id: String = "",
        var name: LangDictModel? = null,
        var logoUrl: String? = null
) : Serializable
