/*
 * Holds a grade type's id, localized name and the grade values it allows.
 */
package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

data class GradeType (
    var id: String? = null,
    var name: LangDict? = null,
    var values: List<GradeValue>? = null
) : Serializable
