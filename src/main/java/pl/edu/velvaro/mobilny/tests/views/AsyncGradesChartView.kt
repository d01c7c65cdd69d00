/*
 * Wraps a GradesChartView together with a no-statistics label and a loading spinner, all inflated
 * from one layout. Callers draw through the public gradesChart and switch between the chart, the
 * label and the spinner with setState, which returns the view itself so calls can be chained.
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

class AsyncGradesChartView
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    val gradesChart: GradesChartView
    private val noStatsView: TextView
    private val loadingView: ProgressBar

    init {
        LayoutInflater.from(context).inflate(R.layout.view_async_grades_chart, this)

        gradesChart = findViewById(R.id.chart)
        noStatsView = findViewById(R.id.no_stats)
        loadingView = findViewById(R.id.loading)
    }

    fun setState(state: ChartViewState) = this.apply {
        gradesChart.visibility = if (state == ChartViewState.SHOW) View.VISIBLE else View.GONE
        noStatsView.visibility = if (state == ChartViewState.NO_DATA) View.VISIBLE else View.GONE
        loadingView.visibility = if (state == ChartViewState.LOADING) View.VISIBLE else View.GONE
        // HIDDEN hides all three children and also removes the whole frame. Every other state
        // keeps the frame visible.
        visibility = if (state == ChartViewState.HIDDEN) View.GONE else View.VISIBLE
    }
}
