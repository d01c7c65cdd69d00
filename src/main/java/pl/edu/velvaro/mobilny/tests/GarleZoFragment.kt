/*
 * Shows one level of a test tree as a list and can walk down to a requested node. The fragment
 * reads the root id, the current node id and an optional node to open from its arguments, while
 * its view model loads the whole tree for that root. bindData finds the current node, builds a
 * header row plus child rows for TestNodeAdapter and, when a node to open is given, either scrolls
 * to it or pushes another instance of this fragment for the folder that holds it. The arguments
 * are cloned into each new instance, so the descent repeats one level at a time until the target
 * is a leaf shown in the list.
 */
package pl.edu.velvaro.mobilny.tests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.TimestampedModel
import app.garlezo.LoadNodeStatisticsRef
import app.garlezo.TestTreeModel
import databinding.GarleZoBinding
import app.format.getLocalizedString
import tests.model.TestFolder
import tests.model.TestFolderInfo
import tests.model.TestNodeAdapter
import model.sumMaxPoints
import model.sumMinPoints
import model.toListItem
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.belnevik.TestNode2
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeType
import pl.lodz.uni.musos.R
import app.util.addFragmentWithDefaults

class GarleZoFragment : UsosFragment<TestTreeViewModel, TestTreeModel>(TestTreeViewModel::class) {
    override fun getTitleRes(): Int = R.string.fragment_test_title
    private val navigationResId: Int = R.id.nav_none

    lateinit var binding: GarleZoBinding
    private var autoOpen: Boolean = false

    lateinit var testRootNodeId: String
    lateinit var currentTestNodeId: String

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GarleZoBinding.inflate(inflater, container, false)
        arguments?.getString(TEST_NODE_TITLE)?.let { setTitle(it) }

        // The root id is required, and the !! throws if it is missing. The current node falls back
        // to the root, so the first screen shows the top of the tree.
        testRootNodeId = arguments?.getString(TEST_ROOT_NODE_ID)!!
        currentTestNodeId = arguments?.getString(TEST_NODE_CURRENT) ?: testRootNodeId

        binding.rootView.layoutManager = LinearLayoutManager(inflater.context)
        // True only on the first screen of a descent, where no current node is given but a node to
        // open is. shouldForceReload reads this flag.
        autoOpen = arguments?.let { !it.containsKey(TEST_NODE_CURRENT) && it.containsKey(TEST_OPEN_NODE_ID) } ?: false
        return binding.root
    }

    override fun bindData(model: TestTreeModel) {
        model as TestTreeModel

        val root = model.testsNodes
        // Searches the whole loaded tree. An unknown id gives null, which ends in an empty list.
        val currentNode = root.findNodeById(currentTestNodeId)
        val context = requireContext()
        val items = when (currentNode?.type) {
            TestNodeType.FOLDER -> {
                val children = currentNode.subnodesDeep.orEmpty()
                    .mapNotNull { it.toListItem(currentNode.id) }
                // The folder's own row supplies the result and the point limits shown in its
                // header.
                val folderRow = currentNode.toListItem(currentNode.id) as? TestFolder
                // At most one of the two limit rows has a non-null value. The max-only row is used
                // when minPoints is zero or absent, and the min–max row otherwise; for example,
                // min 0 and max 10 keep only the max row. The result row needs both a result and
                // visible_for_students set to true.
                val info = TestFolderInfo(
                    nodeId = currentNode.id,
                    title = currentNode.name.getLocalizedString(
                        context.getString(R.string.fragment_test_folder_title)
                    ),
                    courseId = null,
                    term = null,
                    elements = listOf(
                        context.getString(R.string.fragment_tests_result) to folderRow
                            ?.result
                            ?.toString()
                            ?.let { result ->
                                context.getString(R.string.fragment_tests_result_pts, result)
                            }
                            .takeIf { currentNode.isVisibleForStudents == true },
                        context.getString(
                            R.string.fragment_tests_pts_max_limit,
                            (folderRow?.maxPoints ?: 0.0f).toString()
                        ) to "".takeIf { (folderRow?.minPoints?.signum() ?: 0) == 0 },
                        context.getString(
                            R.string.fragment_tests_pts_min_max_limit,
                            (folderRow?.minPoints ?: 0.0f).toString(),
                            (folderRow?.maxPoints ?: 0.0f).toString()
                        ) to "".takeIf { (folderRow?.minPoints?.signum() ?: 0) != 0 }
                    ),
                    maxPoints = children.sumMaxPoints(),
                    minPoints = children.sumMinPoints(),
                    visible = currentNode.isVisibleForStudents ?: false,
                    stats = currentNode.stats
                )
                // The header comes first, so each child's list index is one more than its position
                // among the children.
                listOf(info) + children
            }
            TestNodeType.ROOT -> {
                val children = currentNode.subnodesDeep.orEmpty()
                    .mapNotNull { it.toListItem(currentNode.id) }
                val rootInfo = TestFolderInfo(
                    nodeId = currentNode.id,
                    title = currentNode.courseEdition?.courseName.getLocalizedString(),
                    courseId = currentNode.courseEdition?.courseId,
                    term = currentNode.courseEdition?.termId,
                    elements = listOf(
                        "" to currentNode.name.getLocalizedString().takeIf { !it.isNullOrBlank() },
                        "" to currentNode.description.getLocalizedString().takeIf { !it.isNullOrBlank() }
                    ),
                    maxPoints = children.sumMaxPoints(),
                    minPoints = children.sumMinPoints(),
                    visible = currentNode.isVisibleForStudents ?: false,
                    stats = currentNode.stats
                )
                // The root header is dropped when both its name and its description are blank,
                // which leaves only the children.
                listOfNotNull(rootInfo.takeIf { it.elements.any { descriptionItem -> descriptionItem.second != null } }) + children
            }
            null -> null
            else -> listOfNotNull(currentNode?.toListItem(currentNode.id))
        }.orEmpty()

        binding.rootView.adapter = TestNodeAdapter(items, LoadNodeStatisticsRef(this))
        // Either scroll to the requested node or descend into the folder that contains it
        if (arguments?.getString("TEST_OPEN_NODE_ID") != null && currentNode != null && arguments?.getString("TEST_OPEN_NODE_ID") != currentNode.id) {
            // This returns the direct child whose subtree holds the target. It is the target
            // itself only when the target is that child.
            val targetNode = currentNode.findNodeInFolders(arguments?.getString("TEST_OPEN_NODE_ID")!!)
            // A non-folder child means the target is a row in this list. Its index already counts
            // any header row.
            if (targetNode != null && targetNode.type != TestNodeType.FOLDER && targetNode.type != TestNodeType.ROOT) {
                val targetIndex = items.indexOfFirst { it.nodeId == targetNode.id }
                if (targetIndex >= 0) {
                    binding.rootView.scrollToPosition(targetIndex)
                }
            } else if (targetNode != null) {
                // The target lies inside a folder child, so a new screen opens at that folder. The
                // clone is taken before the removal below, so the new screen still has the node to
                // open and repeats this step. Because it has TEST_NODE_CURRENT set, its autoOpen
                // is false.
                val fragment = GarleZoFragment().apply {
                    arguments = (this@GarleZoFragment.arguments?.clone() as? Bundle) ?: Bundle()
                    arguments?.putString(TEST_NODE_CURRENT, targetNode.id)
                }
                addFragmentWithDefaults(
                    fragment = fragment,
                    fragmentManager = parentFragmentManager,
                    addToBackstack = true,
                )
            }

            // Clearing this stops later rebinds from scrolling or navigating again. Resetting
            // autoOpen ends the forced reloads.
            arguments?.remove("TEST_OPEN_NODE_ID")
            autoOpen = false
        }
    }

    // Returns the direct child whose subtree contains the node with the given id
    private fun TestNode2.findNodeInFolders(id: String): TestNode2? {
        // Only the root and folders recurse. A non-matching leaf gives null. Example: with root R
        // holding folder F, which holds task T, a search for T from R returns F.
        if (this.id == id) {
            return this
        }
        if (type == TestNodeType.FOLDER || type == TestNodeType.ROOT) {
            return subnodesDeep?.firstOrNull { it.findNodeInFolders(id) != null }
        }
        return null
    }

    /**
     * A reload is forced only on the opening screen, until the requested node has been handled.
     */
    override fun shouldForceReload(): Boolean {
        return autoOpen
    }

    override val navItemId: Int get() {
        return navigationResId
    }

    /**
     * Depth-first search. The lazy sequence stops at the first match instead of searching every
     * subtree.
     */
    private fun TestNode2.findNodeById(id: String): TestNode2? {
        return if (this.id == id) {
            this
        } else {
            subnodesDeep.orEmpty().asSequence()
                .mapNotNull { it.findNodeById(id) }
                .firstOrNull()
        }
    }

    companion object {
        const val NO_OPTIONS = 0
    }
}
