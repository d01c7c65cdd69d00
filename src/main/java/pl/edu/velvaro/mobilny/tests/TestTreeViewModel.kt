/*
 * Loads the test tree for one root node, cached under that root's id by the generic collection
 * base class. fetchModel makes up to two requests: one for the root's course edition and one for
 * the tree with its per-type point and grade details. It then merges the two into a TestTreeModel.
 */
package pl.edu.velvaro.mobilny.tests

import android.os.Bundle
import app.base.TimestampedModel
import app.garlezo.TestTreeMap
import app.garlezo.TestTreeModel
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.getTestsNode2
import pl.edu.velvaro.mobilny.usosapi.getTestsRootNodes

class TestTreeViewModel(arguments: Bundle) : GenericCollectionCachedViewModel<String, TestTreeModel, TestTreeMap>(arguments, TestTreeMap::class) {
    /**
     * Required. The !! throws if the argument is absent.
     */
    private val testRootNodeId: String = arguments.getString(TEST_ROOT_NODE_ID)!!

    override suspend fun fetchModel(): TestTreeModel {
        // An empty id skips the course lookup, so no course edition is attached.
        val courseEdition = if (testRootNodeId.isNotEmpty()) {
            getTestsRootNodes(
                nodesIds = listOf(testRootNodeId),
                fields = listOf("course_edition")
            )[testRootNodeId]?.courseEdition
        } else {
            null
        }

        val root = getTestsNode2(
            testNodeId = testRootNodeId,
            fields = listOf(
                "id",
                "name",
                "type",
                "description",
                "visible_for_students",
                "subnodes_deep",
                "task_node_details[points_min|points_max|points_precision|students_points]",
                "folder_node_details[points_min|points_max|points_precision|students_points]",
                "grade_node_details[students_grade]"
            )
        )

        // The course edition is copied onto the root only when the lookup found one. Otherwise the
        // fetched root is used as is.
        return TestTreeModel(
            testsNodes = courseEdition?.let { root.copy(courseEdition = it) } ?: root
        )
    }

    /**
     * Each root's tree is cached separately under its own id.
     */
    override fun getCacheKey2(): String =
        testRootNodeId
}
