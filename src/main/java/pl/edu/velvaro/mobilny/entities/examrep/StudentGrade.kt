/*
 * Maps one student's grade in an exam report session from JSON. It holds the grade value, public
 * and private comments, the graded user, the grader, and whether the grade can be edited.
 */
package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * whyCannotEditGrade is matched through the JsonProperty name on each WhyCannotEditGrade constant,
 * and it stays null, like isEditable, when the JSON omits it.
 */
data class StudentGrade (
    @JsonProperty("grade_value")
    var gradeValue: GradeValue? = null,

    var comment: String? = null,

    @JsonProperty("private_comment")
    var privateComment: String? = null,

    var user: User? = null,
    var grader: User? = null,

    @JsonProperty("last_updated")
    var lastUpdated: String? = null,

    @JsonProperty("examrep_session")
    var session: Session? = null,

    @JsonProperty("is_editable")
    var isEditable: Boolean? = null,

    @JsonProperty("why_cannot_edit")
    var whyCannotEditGrade: WhyCannotEditGrade? = null,
) : Serializable
