/*
 * A custom view for one graded test node: it inflates its layout, binds the basic and extended
 * info views, and keeps the TestGrade it shows in node. updateChart picks the chart state from
 * that node. It shows no data when the node or its id is missing or the result is hidden. When the
 * stats were never loaded it shows loading and asks onStatisticsLoadRequested for them. When they
 * are present it draws their distribution.
 */
package app.tests.node

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats
import pl.edu.velvaro.mobilny.tests.views.AsyncGradesChartView
import pl.edu.velvaro.mobilny.tests.views.ChartViewState
import pl.lodz.uni.musos.R
import tests.model.TestGrade

class GradesNodeView(context: Context) : RelativeLayout(context, null, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_tests_grades_node, this)
    }

    val pointsCardContainer: CardView = findViewById(R.id.pointsCardContainer)
    val basicPointsInfoContainer: LinearLayout = findViewById(R.id.basicPointsInfoContainer)
    val extendedPointsInfoContainer: LinearLayout = findViewById(R.id.extendedPointsInfoContainer)
    /**
     * These lookups search only inside their container, so each id has to be present in that
     * sub-tree and not just somewhere in the layout.
     */
    val expandButton: ImageView = basicPointsInfoContainer.findViewById(R.id.btnShowMoreInfo)
    val nodeName: TextView = basicPointsInfoContainer.findViewById(R.id.nodeName)
    val gradeSymbol: TextView = basicPointsInfoContainer.findViewById(R.id.gradeSymbol)
    val gradeNotVisibleIcon: ImageView = basicPointsInfoContainer.findViewById(R.id.gradeNotVisible)

    val modificationDateWrapper: LinearLayout = extendedPointsInfoContainer.findViewById(R.id.modificationDateWrapper)
    val modificationDate: TextView = extendedPointsInfoContainer.findViewById(R.id.modificationDate)
    val graderNameWrapper: LinearLayout = extendedPointsInfoContainer.findViewById(R.id.graderNameWrapper)
    val graderName: TextView = extendedPointsInfoContainer.findViewById(R.id.graderName)
    val commentWrapper: LinearLayout = extendedPointsInfoContainer.findViewById(R.id.commentWrapper)
    val comment: TextView = extendedPointsInfoContainer.findViewById(R.id.comment)
    val gradesChart: AsyncGradesChartView = extendedPointsInfoContainer.findViewById(R.id.gradesChart)

    /**
     * Holds the grade being shown; updateChart reads it every time it runs, and it also receives
     * fetched stats.
     */
    var node: TestGrade? = null

    /**
     * This block runs after the property initializers above, so expandButton is already bound
     * here.
     */
    init {
        expandButton.contentDescription = context.getString(R.string.accessibility_expand)
    }

    /**
     * Receives a node id and a continuation that takes the loaded stats. The default does nothing
     * and never calls the continuation, so the chart stays in the loading state until a real
     * loader is assigned.
     */
    var onStatisticsLoadRequested: (String, (List<TestNodeStats>) -> Unit) -> Unit = { _, _ -> }

    fun updateChart() {
        val nodeId = node?.nodeId
        // The stats callback captures this local grade, so fetched stats are stored on the grade
        // that was current when the request was made.
        val grade = node
        if (nodeId == null || grade == null || !grade.isResultVisible) {
            gradesChart.setState(ChartViewState.NO_DATA)
            return
        }

        var chartViewState = ChartViewState.NO_DATA

        // A null stats value means "not fetched yet". The continuation stores the result and calls
        // updateChart again, which takes the empty or non-empty branch.
        if (grade.stats == null) {
            chartViewState = ChartViewState.LOADING
            onStatisticsLoadRequested(nodeId) {
                grade.stats = it
                updateChart()
            }
        } else if (!grade.stats.isNullOrEmpty()) {
            // Each stat becomes a (value, count) pair; for example, two stats give two bars.
            gradesChart.gradesChart.showDistribution(grade.stats?.map { it.value to it.count } ?: emptyList())
            chartViewState = ChartViewState.SHOW
        }

        gradesChart.setState(chartViewState)
    }
}
