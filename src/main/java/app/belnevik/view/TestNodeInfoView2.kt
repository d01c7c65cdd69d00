/*
 * Node detail row that adds a point-distribution chart to the shared item view and loads its
 * statistics on demand.
 */
package app.belnevik.view

import android.content.Context
import pl.edu.velvaro.mobilny.tests.views.AsyncPointChartView
import pl.edu.velvaro.mobilny.tests.views.ChartLoadState
import pl.lodz.uni.musos.R

class TestNodeInfoView2(context: Context) : TestNodeItemView(R.layout.fragment_employee_tests_node_info, context, null, 0) {

    private val chartView: AsyncPointChartView = extendedContainer.findViewById(R.id.asyncChart)

    override fun refreshChart() {
        var state = ChartLoadState.NO_DATA
        val current = currentNode

        // A missing node or node id leaves nothing to fetch, so the chart shows NO_DATA.
        if (current == null || current.nodeId == null) {
            chartView.setState(state)
            return
        }

        val stats = current.stats

        // Null stats mean not yet fetched; the callback stores the result on the node captured
        // here and re-runs refreshChart, which then reads whatever currentNode is at that moment.
        if (stats == null) {
            onStatisticsLoadRequested(current.nodeId, {
                current.stats = it
                refreshChart()
            })

            state = ChartLoadState.LOADING
        } else if (stats.isNotEmpty()) {
            val values = stats.map { it.value to it.count }

            chartView.pointChart.buildDistribution(values, current.minPoints, current.maxPoints)

            state = ChartLoadState.SHOW
        }

        chartView.setState(state)
    }
}
