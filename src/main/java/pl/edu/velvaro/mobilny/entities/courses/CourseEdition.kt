package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A course as given in one term.
 */
data class CourseEdition(
    @JsonProperty("course_id")
    var courseId: String? = null,
    @JsonProperty("course_name")
    var courseName: LangDict? = null,
    @JsonProperty("term_id")
    var termId: String? = null,
    var course: Course? = null,
    var term: Term? = null,
    var coordinators: List<User>? = null,
    var lecturers: List<User>? = null,
    @JsonProperty("user_groups")
    var userGroups: List<Group>? = null
) : Serializable {
    /**
     * Ids of the coordinators and lecturers, each once.
     */
    fun userIds(): List<String> =
        (coordinators.orEmpty() + lecturers.orEmpty()).mapNotNull { it.id }.distinct()
}
