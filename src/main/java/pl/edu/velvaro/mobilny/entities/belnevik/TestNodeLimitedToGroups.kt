package pl.edu.velvaro.mobilny.entities.belnevik

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.deserializers.TestNodeLimitedToGroupsDeserializer
import pl.edu.velvaro.mobilny.entities.groups.ClassGroup

/**
 * A node's limited_to_groups value: null, false or a list of class groups in the JSON.
 */
@JsonDeserialize(using = TestNodeLimitedToGroupsDeserializer::class)
data class TestNodeLimitedToGroups(
    val isLimited: TestLimitedGroupsMode,
    val limitedToGroups: List<ClassGroup>? = null
) : Serializable
