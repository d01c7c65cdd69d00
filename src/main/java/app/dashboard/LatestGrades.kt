/*
 * Serializable grade entry whose data-class equality compares all four nullable fields.
 */
package app.dashboard

import app.cache.LangDictModel
import java.io.Serializable

data class LatestGrades(
        val id : String? = null,
        val valueSymbol :  String? = null,
        val courseName : LangDictModel? = null,
        val dateModified : String? = null
) : Serializable
