package pl.edu.velvaro.mobilny.entities.belnevik

import java.io.Serializable
import java.math.BigDecimal
import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A student's points in a task node of a test, with who gave them and when.
 */
data class StudentTestPoint(
    var points: BigDecimal? = null,
    @JsonProperty("automatic_points")
    var automaticPoints: BigDecimal? = null,
    var comment: String? = null,
    var student: User? = null,
    var grader: User? = null,
    @JsonProperty("last_changed")
    var lastChanged: String? = null,
    @JsonProperty("is_editable")
    var isEditable: Boolean? = null
) : Serializable
