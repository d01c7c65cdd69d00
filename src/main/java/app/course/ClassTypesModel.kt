/*
 * Serializable holder pairing one class type label with a list of labels.
 */
package app.course

import app.cache.LangDictModel
import java.io.Serializable

data class ClassTypesModel(
    val classType: LangDictModel? = null,
    val classTypes: List<LangDictModel>? = null
) : Serializable
