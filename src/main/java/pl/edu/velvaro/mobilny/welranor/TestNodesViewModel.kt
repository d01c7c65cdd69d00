/*
 * Loads the test tree for the root node id from the arguments and caches it under that id.
 * fetchModel starts the tree request and, for a non-empty id, a course-edition request
 * concurrently. It then awaits both and attaches the course edition to the fetched node.
 */
package pl.edu.velvaro.mobilny.welranor

import android.os.Bundle
import app.bundle.BundleUtils
import app.welranor.TestTreeModel
import app.welranor.TestTreeModelMap
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getTestsNode2
import pl.edu.velvaro.mobilny.usosapi.getTestsRootNodes

class TestNodesViewModel(arguments: Bundle) :
        GenericCollectionCachedViewModel<String, TestTreeModel, TestTreeModelMap>(arguments, TestTreeModelMap::class) {
    private val rootNodeId = BundleUtils.getRequiredString(arguments,
        TestNodesFragment.TEST_ROOT_NODE_ID, "arguments.getString(TestNodesFragment.TEST_ROOT_NODE_ID)!!")

    override fun getCacheKey2(): String =
        rootNodeId

    override suspend fun fetchModel(): TestTreeModel {
        // The course edition is only available from the root nodes endpoint, so it is fetched alongside the tree.
        val courseEditionDeferred =
            if (rootNodeId.isNotEmpty())
                // The response is a map keyed by node id; a missing entry gives a null course
                // edition.
                async(this) { getTestsRootNodes(listOf(rootNodeId), listOf("course_edition"))[rootNodeId]?.courseEdition }
            else null
        val nodeDeferred =
            async(this) {
                // The selectors request the points, precision and student results for task and
                // folder nodes, and grades for grade nodes, which the fragment sums and displays.
                getTestsNode2(rootNodeId, listOf("id", "name", "type",
                                "description", "visible_for_students", "subnodes_deep",
                                "task_node_details[points_min|points_max|points_precision|students_points]",
                                "folder_node_details[points_min|points_max|points_precision|students_points]",
                                "grade_node_details[students_grade]"))
            }
        // With an empty id only the tree request exists, so the node is returned without a course
        // edition. Otherwise copy puts the awaited edition on it.
        val node = if (courseEditionDeferred !== null)
            nodeDeferred.await().copy(courseEdition = courseEditionDeferred.await())
        else nodeDeferred.await()

        return TestTreeModel(node)
    }
}
