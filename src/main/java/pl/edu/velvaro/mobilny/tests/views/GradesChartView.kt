/*
 * Draws a grade distribution as a bar chart with one bar per (label, value) pair, in list order.
 * showDistribution does all configuration on each call: it turns off zoom and highlighting, sets
 * up the axes, places an x label at each bar index through SpecificLabelXAxisRenderer, and chooses
 * a whole-number or percent formatter. It then sets the data, redraws the chart, builds an
 * accessibility description and hides the view when the list is empty.
 */
package pl.edu.velvaro.mobilny.tests.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import app.click.SpecificLabelXAxisRenderer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import app.format.resolveThemeData
import pl.lodz.uni.musos.R
import app.util.PercentFormatter
import app.util.WholeNumberFormatter

class GradesChartView
constructor(context: Context, attrs: AttributeSet?) : BarChart(context, attrs, 0) {

    fun showDistribution(distribution: List<Pair<String, Int>>, percent: Boolean = false) {
        setDrawBarShadow(false)
        description = Description().apply { text = "" }
        legend.isEnabled = false
        setDrawValueAboveBar(true)
        l(4f, 16f, 0f, 16f)
        setPinchZoom(false)
        setScaleEnabled(false)
        isDoubleTapToZoomEnabled = false

        xAxis.run {
            r = false
            g = context.resolveThemeData(R.attr.separatorColor)
            E = 2
            isEnabled = true
            s = false
            a(10f)
        }

        // The label positions are exactly the bar indices 0 to n-1, so each bar gets one label and
        // no labels fall between bars.
        setXAxisRenderer(
            SpecificLabelXAxisRenderer(
                viewPortHandler,
                xAxis,
                getTransformer(axisLeft.axisDependency),
                distribution.indices.map { it.toFloat() }.toFloatArray()
            )
        )
        // Labels the bar at each index with the grade name
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Positions are whole indices, so toInt maps them straight to entries. A position
                // outside 0 to n-1 would throw from the list lookup.
                return distribution[value.toInt()].first
            }
        }
        xAxis.textColor = context.resolveThemeData(R.attr.textColor)

        axisRight.run {
            s = true
            r = false
            isEnabled = false
        }

        isHighlightPerTapEnabled = false
        isHighlightFullBarEnabled = false
        isHighlightPerDragEnabled = false
        axisLeft.f(0.0f)
        axisLeft.a(10f)
        axisLeft.g(1.0f)
        // Passing true forces exactly six evenly spaced labels on the left axis.
        axisLeft.setLabelCount(6, true)
        axisLeft.textColor = context.resolveThemeData(R.attr.textColor)
        // The percent flag selects the same formatter for the axis here and for the bar values
        // below.
        axisLeft.valueFormatter = if (percent) PercentFormatter else WholeNumberFormatter

        // Bar x is the list index and bar height is the count. For example, [("3.0", 5), ("4.0",
        // 2)] gives bars at (0, 5) and (1, 2).
        val values = distribution.indices.map { BarEntry(it.toFloat(), distribution[it].second.toFloat()) }
        val dataSet = BarDataSet(values, "Grades").apply {
            valueFormatter = if (percent) PercentFormatter else WholeNumberFormatter
            S(context.resolveThemeData(R.attr.textColor))
            T(10f)
            this.R(context.resolveThemeData(R.attr.barChartColor))
        }

        val data = BarData(dataSet)
        // With bars one unit apart, a width of 0.8 leaves a 0.2 gap between neighbours. setFitBars
        // pads the x range so the outer bars are not cut in half.
        data.barWidth = 0.8f
        setFitBars(true)

        this.data = data
        invalidate()

        val gradeDistString = TextUtils.join(
            ", ",
            distribution.map {
                // In percent mode the number gets a "%" suffix, so 40 is read as "40%". The
                // description always uses the raw integer and never the chart's formatter.
                val value = it.second.toString() + if (percent) "%" else ""
                context.getString(R.string.accessibility_grades_plot_bar, it.first, value)
            }
        )
        contentDescription = context.getString(R.string.accessibility_grades_plot, gradeDistString)

        // An empty list still runs the full setup above but leaves the chart hidden.
        visibility = if (distribution.isEmpty()) GONE else VISIBLE
    }
}
