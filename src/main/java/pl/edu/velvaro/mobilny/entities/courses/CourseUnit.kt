package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One class type of a course edition (lecture, classes…), the unit groups belong to.
 */
data class CourseUnit(
    var id: String? = null,
    @JsonProperty("course_id")
    var courseId: String? = null,
    @JsonProperty("course_name")
    var courseName: LangDict? = null,
    @JsonProperty("term_id")
    var termId: String? = null,
    @JsonProperty("classtype_id")
    var classtypeId: String? = null,
    @JsonProperty("group_number")
    var groupNumber: String? = null
) : Serializable
