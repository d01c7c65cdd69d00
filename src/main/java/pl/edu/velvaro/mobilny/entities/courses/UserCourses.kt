package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.Term

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The user's course editions, keyed by term id, with those terms.
 */
data class UserCourses(
    @JsonProperty("course_editions")
    var courseEditions: Map<String, List<Courses>>? = null,
    var terms: List<Term>? = null
) : Serializable
