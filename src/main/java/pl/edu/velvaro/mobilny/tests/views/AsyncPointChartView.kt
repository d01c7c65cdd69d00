/*
 * Wraps a PointChartView together with a no-statistics label and a loading spinner from one
 * inflated layout. setState shows the child that matches the given ChartLoadState and returns the
 * view for chaining. Unlike the grades variant, it never changes the frame's own visibility.
 */
package pl.edu.velvaro.mobilny.tests.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import pl.lodz.uni.musos.R

class AsyncPointChartView
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    val pointChart: PointChartView
    private val noStatsView: TextView
    private val loadingView: ProgressBar

    init {
        LayoutInflater.from(context).inflate(R.layout.view_async_point_chart, this)

        pointChart = findViewById(R.id.chart)
        noStatsView = findViewById(R.id.no_stats)
        loadingView = findViewById(R.id.loading)
    }

    // A state other than SHOW, NO_DATA or LOADING hides all three children but leaves the frame
    // visible.
    fun setState(state: ChartLoadState) = this.apply {
        pointChart.visibility = if (state == ChartLoadState.SHOW) View.VISIBLE else View.GONE
        noStatsView.visibility = if (state == ChartLoadState.NO_DATA) View.VISIBLE else View.GONE
        loadingView.visibility = if (state == ChartLoadState.LOADING) View.VISIBLE else View.GONE
    }
}
