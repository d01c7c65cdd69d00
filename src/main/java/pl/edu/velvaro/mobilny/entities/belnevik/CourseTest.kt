package pl.edu.velvaro.mobilny.entities.belnevik

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.groups.ClassGroup

import t1.w_2

/**
 * A test of a course edition, named by its root node.
 */
data class CourseTest(
    var root: TestNode? = null,
    @w_2("course_edition")
    var courseEdition: CourseEdition? = null,
    @w_2("is_limited_to_groups")
    var isLimitedToGroups: Boolean? = null,
    @w_2("class_groups")
    var classGroups: List<ClassGroup>? = null
) : Serializable
