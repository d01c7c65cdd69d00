package pl.edu.velvaro.mobilny.entities.belnevik

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.examrep.GradeValue
import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A student's grade in a grade node of a test, with who gave it and when.
 */
data class StudentTestGrade(
    @JsonProperty("grade_value")
    var gradeValue: GradeValue? = null,
    @JsonProperty("automatic_grade_value")
    var automaticGradeValue: GradeValue? = null,
    var comment: String? = null,
    @JsonProperty("private_comment")
    var privateComment: String? = null,
    var student: User? = null,
    var grader: User? = null,
    @JsonProperty("last_changed")
    var lastChanged: String? = null,
    @JsonProperty("is_editable")
    var isEditable: Boolean? = null
) : Serializable
