package pl.edu.velvaro.mobilny.entities.belnevik

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.groups.ClassGroup

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A test of a course edition, named by its root node.
 */
data class CourseTest(
    var root: TestNode? = null,
    @JsonProperty("course_edition")
    var courseEdition: CourseEdition? = null,
    @JsonProperty("is_limited_to_groups")
    var isLimitedToGroups: Boolean? = null,
    @JsonProperty("class_groups")
    var classGroups: List<ClassGroup>? = null
) : Serializable
