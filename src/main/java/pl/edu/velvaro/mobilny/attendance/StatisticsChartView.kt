/*
 * Bar chart view that draws a list of integer values as one bar per position, using theme colours
 * and whole-number value labels. The view stays hidden from construction until setData receives a
 * non-empty list. setData sets up the chart, both axes, the x-axis label renderer and the data set
 * in one pass and then forces a redraw. Zoom, scaling and tap or drag highlighting are turned off,
 * so the chart cannot be changed by touch.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.util.AttributeSet

import a3.BarChart

import app.click.SpecificLabelXAxisRenderer
import app.format.resolveThemeData
import app.util.WholeNumberFormatter

import b3.Description

import c3.BarData
import c3.BarDataSet
import c3.BarEntry

import pl.lodz.uni.musos.R

internal class StatisticsChartView @JvmOverloads constructor(
	context: Context,
	attributeSet: AttributeSet? = null
) : BarChart(context, attributeSet, 0) {
	init {
		// Hidden until setData is given at least one value.
		visibility = GONE
	}

	fun setData(values: List<Int>) {
		setDrawBarShadow(false)
		description = Description().apply {
			f = ""
		}
		getLegend().a = false

		setDrawValueAboveBar(true)
		l(4f, 16f, 0f, 16f)
		setPinchZoom(false)
		setScaleEnabled(false)
		setDoubleTapToZoomEnabled(false)

		super.getXAxis().r = false

		with(super.getXAxis()) {
			g = context.resolveThemeData(R.attr.separatorColor)
			E = 2
			a = true
			s = false
			a(10f)
		}

		// The renderer gets one x position per value, 0 to n-1, matching the bar positions built
		// below; three values give positions 0, 1 and 2.
		setXAxisRenderer(
			SpecificLabelXAxisRenderer(
				viewPortHandler,
				super.getXAxis(),
				getTransformer(super.getAxisLeft().axisDependency),
				values.indices.map { it.toFloat() }.toFloatArray()
			)
		)

		super.getXAxis().f = WholeNumberFormatter

		with(super.getXAxis()) {
			e = context.resolveThemeData(R.attr.textColor)
		}

		super.getAxisRight().run {
			s = true
			r = false
			a = false
		}

		// Highlighting is turned off together with zoom so that touches leave the chart unchanged.
		isHighlightPerTapEnabled = false
		isHighlightFullBarEnabled = false
		isHighlightPerDragEnabled = false

		with(super.getAxisLeft()) {
			f(0f)
			a(10f)
			g(1f)
			n = 6
			q = false
			r = false
			e = context.resolveThemeData(R.attr.textColor)
			f = WholeNumberFormatter
		}

		// Each value becomes a bar at x equal to its index, so [5, 0, 2] gives bars (0, 5), (1, 0)
		// and (2, 2).
		val grades = values.mapIndexed { index, value -> BarEntry(index.toFloat(), value.toFloat()) }

		val dataSet = BarDataSet(grades, "Grades").apply {
			o(WholeNumberFormatter)
			S(context.resolveThemeData(R.attr.textColor))
			T(10f)
			R(context.resolveThemeData(R.attr.barChartColor))
		}

		val barData = BarData(dataSet).apply {
			j = 0.8f
		}

		setFitBars(true)
		data = barData

		// Forces a redraw after the data and settings have been replaced.
		invalidate()

		// The accessibility text is formatted with an empty argument.
		contentDescription = context.getString(R.string.accessibility_grades_plot, "")
		// An empty list hides the chart instead of showing empty axes, and a later call with
		// values shows it again.
		visibility = if (values.isEmpty()) GONE else VISIBLE
	}
}
