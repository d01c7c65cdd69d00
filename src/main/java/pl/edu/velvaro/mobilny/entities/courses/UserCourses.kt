package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.Term

import t1.w_2

/**
 * The user's course editions, keyed by term id, with those terms.
 */
data class UserCourses(
    @w_2("course_editions")
    var courseEditions: Map<String, List<Courses>>? = null,
    var terms: List<Term>? = null
) : Serializable
