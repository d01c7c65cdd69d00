package pl.edu.velvaro.mobilny.entities.belnevik

import java.io.Serializable
import java.math.BigDecimal
import pl.edu.velvaro.mobilny.entities.users.User

import t1.w_2

/**
 * A student's points in a task node of a test, with who gave them and when.
 */
data class StudentTestPoint(
    var points: BigDecimal? = null,
    @w_2("automatic_points")
    var automaticPoints: BigDecimal? = null,
    var comment: String? = null,
    var student: User? = null,
    var grader: User? = null,
    @w_2("last_changed")
    var lastChanged: String? = null,
    @w_2("is_editable")
    var isEditable: Boolean? = null
) : Serializable
