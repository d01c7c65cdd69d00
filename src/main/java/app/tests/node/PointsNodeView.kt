/*
 * Shows one test node's points as a card, with a basic row and an expandable details section that
 * holds a point-distribution chart. The constructor inflates the layout and caches its child
 * views. updateContent reads statsModel and sets the chart to NO_DATA, LOADING or SHOW. When
 * statistics are missing, updateContent asks onStatisticsLoadRequested to fetch them and runs
 * again once they arrive. Set statsModel, and a loader if needed, before calling updateContent.
 */
package app.tests.node

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats
import pl.edu.velvaro.mobilny.tests.views.AsyncPointChartView
import pl.edu.velvaro.mobilny.tests.views.ChartLoadState
import pl.lodz.uni.musos.R

import tests.model.NodeStatsModel

/**
 * The constructor always passes null attributes and style 0, so XML attributes are not applied
 * through it.
 */
class PointsNodeView @JvmOverloads constructor(
    context: Context,
) : RelativeLayout(context, null, 0) {
    val pointsCard: CardView

    val basicPointsInfo: LinearLayout
    val extendedPointsInfo: LinearLayout

    val showMoreButton: ImageView
    val nodeNameView: TextView
    val summaryPointsView: TextView
    val notVisibleIcon: ImageView

    val pointsLimitsView: TextView
    val modificationDateWrapper: LinearLayout
    val modificationDateView: TextView
    val graderNameWrapper: LinearLayout
    val graderNameView: TextView
    val commentWrapper: LinearLayout
    val commentView: TextView
    val pointsChart: AsyncPointChartView

    /**
     * Receives the node id and a callback for the loaded list. The default never calls back, so
     * the chart stays in LOADING.
     */
    var onStatisticsLoadRequested: (String, (List<TestNodeStats>) -> Unit) -> Unit = NoOpStatsLoader

    var statsModel: NodeStatsModel? = null

    init {
        // The two-argument inflate attaches the layout to this view, so the findViewById calls
        // below can only run after it.
        LayoutInflater.from(context).inflate(R.layout.fragment_tests_points_node, this)

        pointsCard = findViewById(R.id.pointsCardContainer)
        basicPointsInfo = findViewById(R.id.basicPointsInfoContainer)
        extendedPointsInfo = findViewById(R.id.extendedPointsInfoContainer)

        // These lookups are scoped to their container, so each id must exist inside that
        // sub-layout.
        showMoreButton = basicPointsInfo.findViewById(R.id.btnShowMoreInfo)
        nodeNameView = basicPointsInfo.findViewById(R.id.nodeName)
        summaryPointsView = basicPointsInfo.findViewById(R.id.summaryPoints)
        notVisibleIcon = basicPointsInfo.findViewById(R.id.summaryNotVisible)

        pointsLimitsView = extendedPointsInfo.findViewById(R.id.pointsLimits)
        modificationDateWrapper = extendedPointsInfo.findViewById(R.id.modificationDateWrapper)
        modificationDateView = extendedPointsInfo.findViewById(R.id.modificationDate)
        graderNameWrapper = extendedPointsInfo.findViewById(R.id.graderNameWrapper)
        graderNameView = extendedPointsInfo.findViewById(R.id.graderName)
        commentWrapper = extendedPointsInfo.findViewById(R.id.commentWrapper)
        commentView = extendedPointsInfo.findViewById(R.id.comment)
        pointsChart = extendedPointsInfo.findViewById(R.id.pointsChart)

        showMoreButton.contentDescription = context.getString(R.string.accessibility_expand)
    }

    fun updateContent() {
        val model = statsModel

        if (model == null || !model.hasStatistics) {
            pointsChart.setState(ChartLoadState.NO_DATA)
            return
        }

        val nodeId = model.statsId ?: run {
            pointsChart.setState(ChartLoadState.NO_DATA)
            return
        }

        val stats = model.statistics
        // A null list means the statistics were never loaded, while an empty list means they were
        // loaded and hold nothing (handled below as NO_DATA).
        if (stats == null) {
            // Statistics are requested lazily; the callback stores them and redraws.
            onStatisticsLoadRequested(nodeId) { loaded ->
                model.statistics = loaded
                // The list was just stored on the model. If statistics keeps it, this second pass
                // skips the load request and draws the chart.
                updateContent()
            }
            pointsChart.setState(ChartLoadState.LOADING)
            return
        }

        val newState =
            if (stats.isEmpty()) {
                ChartLoadState.NO_DATA
            } else {
                // Each stat becomes a (value, count) pair. For example, a stat with value 3 and
                // count 2 yields the pair (3, 2), and the chart's range is bounded by the model's
                // min and max points.
                pointsChart.pointChart.buildDistribution(
                    stats.map { it.value to it.count },
                    model.minPoints,
                    model.maxPoints,
                )
                ChartLoadState.SHOW
            }

        pointsChart.setState(newState)
    }

    companion object {
        private const val ZERO = 0
        private fun setPoints(view: View) {

        }
    }

    /**
     * Ignores the node id and never invokes onResult.
     */
    private object NoOpStatsLoader : (String, (List<TestNodeStats>) -> Unit) -> Unit {
        override fun invoke(nodeId: String, onResult: (List<TestNodeStats>) -> Unit) {}
    }
}
