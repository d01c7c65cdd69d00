/*
 * Builds the grading screen for one test node. prepareElements turns the loaded model into a
 * header row with the node's details, followed by one row per student. The student rows hold
 * grades or points depending on the node type. Each row's adapter item is stored in a ContentItem
 * bundle under "LIST_CONTENT", and createAdapter unwraps these items for GradeListAdapter. Grade
 * edits, points edits and visibility toggles from the adapter run as suspending calls in
 * lifecycleScope once the fragment is started. Rows are filtered by studentId, which onCreateView
 * sets from the arguments; when that value is missing or blank, every student is listed.
 */
package pl.edu.velvaro.mobilny.welranor

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import app.welranor.setTestGrade
import app.welranor.setTestPoints
import app.welranor.TestGradingModel
import app.welranor.TestNodeOrderComparator

import app.belnevik.adapter.GradeListAdapter
import app.belnevik.adapter.StudentGradeItem
import app.belnevik.adapter.StudentPointsItem
import app.belnevik.adapter.TestListItem
import app.belnevik.adapter.TestNodeInfo

import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem

import app.base.TimestampedModel

import app.format.getLocalizedString

import app.garlezo.loadNodeStatistics

import view.BundleBuilder

import java.math.BigDecimal

import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeType
import pl.edu.velvaro.mobilny.entities.examrep.GradeType
import pl.lodz.uni.musos.R

class TestGradingFragment : UsosListFragment<TestGradingViewModel, TestGradingModel>(TestGradingViewModel::class) {

    /**
     * Collapses every wrapped student grade or points row before the base class gets the list, so
     * rows are not shown expanded when the list is loaded.
     */
    override fun onElementsLoaded(elements: List<ListItem>) {
        elements.forEach {
            val cont = it as? ContentItem
            val ui = cont?.arguments?.getSerializable("LIST_CONTENT") as? TestListItem
            if (ui is StudentGradeItem) ui.expanded = false
            if (ui is StudentPointsItem) ui.expanded = false
        }
        super.onElementsLoaded(elements)
    }

    override fun createAdapter(elements: List<ListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val items = arrayListOf<ListItem>()
        elements.forEach {
            // Elements that are not ContentItems pass through unchanged. A ContentItem without a
            // TestListItem under "LIST_CONTENT" becomes null here and is dropped.
            val ui = if(it is ContentItem) it.arguments.getSerializable("LIST_CONTENT") as? TestListItem else it
            if(ui!=null) items += ui
        }

        // This is null while the view model holds no model yet, and the adapter then receives no
        // node type.
        val nodeType = viewModel.modelLiveData.value?.node?.type

        return GradeListAdapter(
            items = items,
            nodeType = nodeType,
            onStatisticsLoadRequested = this::loadNodeStatistics,
            onGradeUpdated = this::onTestGradeUpdated,
            onPointsUpdated = this::onTestPointsUpdated,
            onVisibilityChangedListener = { nodeId, visible ->
                lifecycleScope.launchWhenStarted { setNodeVisibility(nodeId, visible) }
            }
        )
    }

    private fun onTestGradeUpdated(grade: StudentGradeItem) {
        lifecycleScope.launchWhenStarted { setTestGrade(grade, this@TestGradingFragment) }
    }

    private fun onTestPointsUpdated(points: StudentPointsItem) {
        lifecycleScope.launchWhenStarted { setTestPoints(points, this@TestGradingFragment) }
    }

    override fun prepareElements(timestampedModel: TestGradingModel): List<ListItem> {
        val model = timestampedModel as TestGradingModel

        //node info
        val title = model.node.name.getLocalizedString()
        // If the node has no task details, both bounds fall back to zero and the precision falls
        // back to 0.
        val minPoints = model.node.taskNodeDetails?.pointsMin ?: BigDecimal(0)
        val maxPoints = model.node.taskNodeDetails?.pointsMax ?: BigDecimal(0)
        val precision = model.node.taskNodeDetails?.pointsPrecision ?: 0
        val nodeType = model.node.type
        // For TASK nodes, each limit label is paired with "" or null. Exactly one of the first two
        // labels gets "", depending on whether minPoints equals zero. For example, min 0 and max
        // 10 give "" to the max-only label and null to the min-max label. The precision label gets
        // "" only when precision is nonzero. Other node types get no limits at all.
        val limits = if (nodeType == TestNodeType.TASK) listOf(
            (requireContext().getString(R.string.fragment_tests_pts_max_limit, maxPoints.toString()) to (if (minPoints == BigDecimal(0)) "" else null)),
            (requireContext().getString(R.string.fragment_tests_pts_min_max_limit, minPoints.toString(), maxPoints.toString()) to (if (minPoints == BigDecimal(0)) null else "")),
            (requireContext().resources.getQuantityString(R.plurals.fragment_employee_tests_precision, precision, precision) to if (precision == 0) null else "")
        ) else listOf()
        val nodeInfo = TestNodeInfo(
            nodeId = model.node.id,
            title = title,
            maxPoints = maxPoints,
            minPoints = minPoints,
            elements = limits,
            isVisible = model.node.isVisibleForStudents ?: false,
            stats = model.node.stats
        )
        // The header row has an empty title and description; its content is the node info in the
        // bundle.
        val testNodeInfoItem = ContentItem(
            title = "",
            description = "",
            keywords = listOf(),
            arguments = BundleBuilder.build("LIST_CONTENT" to nodeInfo)
        )
        //list of students

        val studentItems = when (nodeType) {
            // Grade nodes get one row per student grade, titled "lastName firstName" (missing
            // parts are skipped) and described by the grade symbol. A missing grade type falls
            // back to an empty GradeType(). If the node has no grade details, orEmpty yields no
            // rows.
            TestNodeType.GRADE -> {
                model.node.gradeNodeDetails?.allStudentsGrades?.filter {
                    studentId == null || it.student?.id == studentId
                }?.map {
                    ContentItem(
                        title = TextUtils.join(" ", listOfNotNull(it.student?.lastName, it.student?.firstName)),
                        description = it.gradeValue?.symbol ?: "",
                        arguments = BundleBuilder.build(
                            "LIST_CONTENT" to StudentGradeItem(
                                nodeId = model.node.id ?: "",
                                node = model.node,
                                grade = it,
                                gradeType = model.gradeType ?: GradeType()
                            )
                        )
                    )
                }?.sortedWith(TestNodeOrderComparator()).orEmpty()
            }
            else -> {
                // Every other node type is shown as a points list.
                buildPointsList(model)
            }
        }
        // The header always comes first, even when no student rows remain after filtering.
        return listOf(testNodeInfoItem) + studentItems
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val nodeId = arguments?.getString("TEST_NODE_CURRENT")
        val title = arguments?.getString("TEST_NODE_TITLE")
        title?.let {
            this.setTitle(it)
        }
        studentId =  arguments?.getString("TEST_USER_ID")
        // A blank argument is turned into null so that the filters keep every student.
        if (studentId.isNullOrBlank()) studentId = null
        return view
    }

    override val navItemId = R.id.nav_none

    override val noItemsStringId: Int = R.string.fragment_employee_tests_grading_no_items

    /**
     * Returns no rows when the node has no task details. Rows are sorted by their "lastName
     * firstName" title, so "Nowak Anna" comes before "Zielinski Jan".
     */
    private fun buildPointsList(model: TestGradingModel): List<ListItem> {
        val list = model.node.taskNodeDetails?.allStudentsPoints ?: return listOf()
        return list.filter {
            studentId == null || it.student?.id == studentId
        }.map {
            ContentItem(
                title = TextUtils.join(" ", listOfNotNull(it.student?.lastName, it.student?.firstName)),
                description = it.points?.toString() ?: "",
                arguments = BundleBuilder.build(
                    "LIST_CONTENT" to StudentPointsItem(
                        nodeId = model.node.id ?: "",
                        node = model.node,
                        points = it,
                    )
                )
            )
        }.sortedWith(NodeComparator())
    }

    override fun getTitleRes() = R.string.fragment_employee_tests_task_title

    override val searchHintRes: Int = R.string.fragment_employee_tests_grading_query_hint

    /**
     * A student id limits the list to that student's row; null means all students are shown.
     */
    private var studentId: String? = null
}
