package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.users.User

import t1.w_2

/**
 * If session's allGrades holds this same object, generated equals, hashCode and toString recurse
 * through the cycle without end.
 */
data class StudentGrade (
    @w_2("grade_value")
    var gradeValue: GradeValue? = null,

    var comment: String? = null,

    @w_2("private_comment")
    var privateComment: String? = null,

    var user: User? = null,
    var grader: User? = null,

    @w_2("last_updated")
    var lastUpdated: String? = null,

    @w_2("examrep_session")
    var session: Session? = null,

    @w_2("is_editable")
    var isEditable: Boolean? = null,

    @w_2("why_cannot_edit")
    var whyCannotEditGrade: WhyCannotEditGrade? = null,
) : Serializable
