package pl.edu.velvaro.mobilny.entities.belnevik

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition

import t1.w_2

/**
 * A node of a test tree (root, folder, task or grade).
 */
data class TestNode(
    @w_2("id")
    var nodeId: String? = null,
    @w_2("root_id")
    var rootId: String? = null,
    @w_2("parent_id")
    var parentId: String? = null,
    var name: LangDict? = null,
    @w_2("course_edition")
    var courseEdition: CourseEdition? = null,
    @w_2("limited_to_groups")
    var limitedToGroups: TestNodeLimitedToGroups? = null
) : Serializable
