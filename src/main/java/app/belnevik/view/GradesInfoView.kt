/*
 * Draws a grade distribution chart for the current test node and loads the statistics on demand.
 * refreshChart shows a loading state and requests the stats when they are missing. The callback
 * stores them on the node and calls refreshChart again, which then shows either the chart or a
 * no-data state.
 */
package app.belnevik.view

import android.content.Context
import app.belnevik.adapter.TestNodeInfo
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats
import pl.edu.velvaro.mobilny.tests.views.AsyncGradesChartView
import pl.edu.velvaro.mobilny.tests.views.ChartViewState
import pl.lodz.uni.musos.R

class GradesInfoView(context: Context) : TestNodeItemView(R.layout.fragment_employee_tests_node_grades_info, context, null, 0) {

    private val chartView : AsyncGradesChartView

    init {
        chartView = extendedContainer.findViewById(R.id.asyncChart)
    }

    override fun refreshChart() {
        var state = ChartViewState.LOADING
        // Copied to a local so the null checks below can smart-cast it.
        val currentNode = this.currentNode

        when {
            currentNode?.nodeId != null -> {
                if (currentNode.stats == null) {
                    // The state stays LOADING until the callback runs this method again.
                    onStatisticsLoadRequested(currentNode.nodeId, StatsLoadCallback(currentNode, this))
                } else if (currentNode.stats!!.isEmpty()) {
                    state = ChartViewState.NO_DATA
                } else {
                    chartView.gradesChart.showDistribution(currentNode.stats!!.map { it.value to it.count })
                    state = ChartViewState.SHOW
                }
            }
            else -> state = ChartViewState.NO_DATA
        }
        chartView.setState(state)
    }

    /**
     * Writes to the node it captured, then redraws from whatever node the view holds at that
     * moment.
     */
    class StatsLoadCallback(private val node : TestNodeInfo, private val view : GradesInfoView) : (List<TestNodeStats>) -> Unit  {
        override fun invoke(stats: List<TestNodeStats>) {
            node.stats = stats
            view.refreshChart()
        }
    }
}
