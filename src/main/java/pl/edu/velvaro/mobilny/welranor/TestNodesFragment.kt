/*
 * Shows one node of a test tree as a list. createMainView reads the node ids, an optional user id
 * and a title from the fragment arguments. When the cached model arrives, bindData finds the
 * requested node in the tree and builds a header item with its title, description lines and summed
 * min/max points. It then adds one item per entry of the node's subnodesDeep and hands them all to
 * a TestNodeAdapter. createMainView must run before bindData, because bindData reads the lateinit
 * ids and binding it sets.
 */
package pl.edu.velvaro.mobilny.welranor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.belnevik.adapter.TestListItem
import app.belnevik.adapter.TestNodeAdapter
import app.belnevik.adapter.TestNodeInfo
import app.belnevik.adapter.TestNodeItem
import app.welranor.loadNodeStatisticsReference
import app.welranor.NodeVisibilityToggle
import app.welranor.PointsMaxGetter
import app.welranor.PointsMinGetter
import app.welranor.TestTreeModel
import app.format.getLocalizedString
import databinding.GarleZoBinding
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.belnevik.TestNode2
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeType
import pl.lodz.uni.musos.R
import java.math.BigDecimal

class TestNodesFragment : UsosFragment<TestNodesViewModel, TestTreeModel>(TestNodesViewModel::class) {
    @StringRes
    override fun getTitleRes() = R.string.fragment_test_title

    override val navItemId = R.id.nav_none
    lateinit var binding: GarleZoBinding
    private lateinit var testRootNodeId: String
    private lateinit var currentTestNodeId: String
    private var testUserId: String? = null

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?,
                                savedInstanceState: Bundle?): View {
        binding = GarleZoBinding.inflate(inflater, container, false)
        val args = this.arguments
        // A missing root id becomes an empty string. A missing current id falls back to the root
        // id, so without TEST_NODE_CURRENT the root node is shown.
        testRootNodeId = args?.getString(TEST_ROOT_NODE_ID) ?: ""
        currentTestNodeId = args?.getString(TEST_NODE_CURRENT) ?: testRootNodeId
        // A blank user id is stored as null, the same as an absent one.
        testUserId = args?.getString(TEST_USER_ID)?.takeIf { it.isNotBlank() }
        args?.getString(TEST_NODE_TITLE)?.let {
            setTitle(it)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        return binding.root
    }

    /**
     * Depth-first search: it returns the node itself on a match, otherwise the first match in
     * subnodesDeep order, or null. mapNotNull is eager, so every subtree is searched before the
     * first hit is taken.
     */
    private fun findNodeById(node: TestNode2, nodeId: String): TestNode2? {
        if (node.id == nodeId)
            return node
        return node.subnodesDeep
            ?.mapNotNull { findNodeById(it, nodeId) }?.firstOrNull()
    }

    // Points of the node itself plus the points of all of its nested subnodes.
    private fun sumPointsDeep(node: TestNode2?, pointsGetter: (TestNode2?) -> BigDecimal)
            : BigDecimal =
            pointsGetter(node) + ((node?.subnodesDeep ?: listOf())
                .map { sumPointsDeep(it, pointsGetter) }
                .fold(BigDecimal.valueOf(0L)) { runningSum, points ->
                    runningSum + points
                })

    override fun bindData(model: TestTreeModel) {
        val currentNode = findNodeById(model.tree, currentTestNodeId)
        val isRoot = currentNode?.type == TestNodeType.ROOT
        // isRoot is only true when currentNode is non-null, so the !! cannot throw. A root takes
        // its title from the course name instead of its own name.
        val currentTitle = if (isRoot)
            currentNode!!.courseEdition?.courseName.getLocalizedString()
        else currentNode?.name.getLocalizedString()
        // The sums recurse through subnodesDeep. A node with 0 own points and two leaf subnodes
        // worth 5 and 10 sums to 15.
        val currentPointsMin = sumPointsDeep(currentNode, PointsMinGetter)
        val currentPointsMax = sumPointsDeep(currentNode, PointsMaxGetter)
        // Exactly one pair gets "" as its second value and the other gets null, depending on
        // whether the minimum is zero. Min 0 and max 20 marks the max-only text; min 5 and max 20
        // marks the min–max text.
        val currentPointsList =
            listOf(
                    Pair(requireContext().getString(R.string.fragment_tests_pts_max_limit,
                            currentPointsMax.toString()),
                            if (currentPointsMin.signum() == 0)
                                "" else null),
                    Pair(requireContext().getString(R.string.fragment_tests_pts_min_max_limit,
                            currentPointsMin.toString(), currentPointsMax.toString()),
                            if (currentPointsMin.signum() == 0) null else ""))

        // Only a root gets name and description lines ahead of the points lines; a blank one
        // becomes a null first value.
        val root2ItemList = when {
            currentNode?.type == TestNodeType.ROOT -> {
                val rootName = currentNode.name.getLocalizedString()
                val rootDesc = currentNode.description.getLocalizedString()

                listOf(Pair(rootName.ifBlank { null }, ""),
                        Pair(rootDesc.ifBlank { null }, "")) + currentPointsList
            }
            else -> currentPointsList
        }


        // The header is always the first item, even when no node matched; then its fields are null
        // and both sums are zero.
        val first_node = TestNodeInfo(currentNode?.id,
                currentTitle,
                currentNode?.courseEdition?.courseId,
                currentNode?.courseEdition?.termId,
                root2ItemList,
                currentPointsMax,
                currentPointsMin,
                currentNode?.isVisibleForStudents ?: false,
                currentNode?.stats)
        // Each child item carries the root id rather than its own parent's. Every subnode must
        // have a type, or type!! throws.
        val nodeList = (currentNode?.subnodesDeep?.let { nodes ->
            nodes.map {
                TestNodeItem(it.id,
                        testRootNodeId,
                        it.name.getLocalizedString(),
                        it.isVisibleForStudents ?: false, it.type!!)
            }
        } ?: listOf())
        val items = listOf<TestListItem>(first_node) + nodeList
        // A new adapter replaces the old one on each bindData call.
        binding.recyclerView.adapter =
                TestNodeAdapter(items.toTypedArray(), currentNode?.type, testUserId,
                        loadNodeStatisticsReference(this), NodeVisibilityToggle(this, currentNode))
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * The ViewModel reads this same key to pick which tree to fetch and cache.
         */
        const val TEST_ROOT_NODE_ID = "TEST_ROOT_NODE_ID"
        const val TEST_NODE_CURRENT = "TEST_NODE_CURRENT"
        const val TEST_USER_ID = "TEST_USER_ID"
        const val TEST_NODE_TITLE = "TEST_NODE_TITLE"
    }
}
