package pl.edu.velvaro.mobilny.entities.belnevik

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.examrep.GradeValue
import pl.edu.velvaro.mobilny.entities.users.User

import t1.w_2

/**
 * A student's grade in a grade node of a test, with who gave it and when.
 */
data class StudentTestGrade(
    @w_2("grade_value")
    var gradeValue: GradeValue? = null,
    @w_2("automatic_grade_value")
    var automaticGradeValue: GradeValue? = null,
    var comment: String? = null,
    @w_2("private_comment")
    var privateComment: String? = null,
    var student: User? = null,
    var grader: User? = null,
    @w_2("last_changed")
    var lastChanged: String? = null,
    @w_2("is_editable")
    var isEditable: Boolean? = null
) : Serializable
