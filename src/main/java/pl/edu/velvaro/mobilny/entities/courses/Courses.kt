package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.groups.Group

import t1.w_2

/**
 * A course edition the user takes, with the user's groups in it.
 */
data class Courses(
    @w_2("course_id")
    var courseId: String? = null,
    @w_2("course_name")
    var courseName: LangDict? = null,
    @w_2("term_id")
    var termId: String? = null,
    @w_2("user_groups")
    var userGroups: List<Group>? = null,
    @w_2("passing_status")
    var passingStatus: String? = null
) : Serializable
