package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.groups.Group

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A course edition the user takes, with the user's groups in it.
 */
data class Courses(
    @JsonProperty("course_id")
    var courseId: String? = null,
    @JsonProperty("course_name")
    var courseName: LangDict? = null,
    @JsonProperty("term_id")
    var termId: String? = null,
    @JsonProperty("user_groups")
    var userGroups: List<Group>? = null,
    @JsonProperty("passing_status")
    var passingStatus: String? = null
) : Serializable
