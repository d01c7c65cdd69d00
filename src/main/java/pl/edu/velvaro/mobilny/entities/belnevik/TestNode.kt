package pl.edu.velvaro.mobilny.entities.belnevik

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A node of a test tree (root, folder, task or grade).
 */
data class TestNode(
    @JsonProperty("id")
    var nodeId: String? = null,
    @JsonProperty("root_id")
    var rootId: String? = null,
    @JsonProperty("parent_id")
    var parentId: String? = null,
    var name: LangDict? = null,
    @JsonProperty("course_edition")
    var courseEdition: CourseEdition? = null,
    @JsonProperty("limited_to_groups")
    var limitedToGroups: TestNodeLimitedToGroups? = null
) : Serializable
