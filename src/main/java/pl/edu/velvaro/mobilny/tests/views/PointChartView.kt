/*
 * Turns a list of (numeric label, count) pairs into a bar chart histogram with about eight
 * equal-width bins between a minimum and a maximum. buildDistribution computes the bins and their
 * counts, then hands the labelled list to setChart. setChart configures the axes and the bar data
 * set, and sets an accessibility description. It also hides the view when it is given no bins.
 */
package pl.edu.velvaro.mobilny.tests.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import app.click.SpecificLabelXAxisRenderer
import app.format.resolveThemeData
import app.util.WholeNumberFormatter
import pl.lodz.uni.musos.R
import java.math.BigDecimal

class PointChartView (
    context: Context,
    attrs: AttributeSet?
) : a3.a_2 (context, attrs, 0) {

/**
 * Expects items sorted ascending by numeric key, because bins only advance forward; a smaller key
 * after a larger one is counted into the current bin.
 */
fun buildDistribution(items: List<Pair<String, Int>>, minPoints: BigDecimal, maxPoints: BigDecimal) {
    val points = items
    val minValue = minPoints.toFloat()
    val maxValue = maxPoints.toFloat()
    val rawBin = (maxValue - minValue) / 8f
    // The multiplier sets the decimal precision for rounding bin edges. A raw bin of at least 0.1
    // rounds to tenths. Smaller bins gain up to three extra decimal places. For example, range 0
    // to 0.4 gives rawBin 0.05, and the loop stops at p = 100.
    val roundingMultiplier = if (rawBin >= 1.0f / 10) {
        10
    } else {
        var p = 1
        var steps = 3
        while (steps > 0 && p * rawBin < 1) {
            p *= 10
            steps--
        }
        p
    }
    // The bin size is rawBin rounded to that precision, but never below one unit of it. For
    // example, range 0 to 20 gives 2.5.
    val binSize = Math.max(Math.rint((roundingMultiplier * rawBin).toDouble()).toFloat() / roundingMultiplier, 1.0f / roundingMultiplier)
    var lo = minValue
    var count = 0
    val data = ArrayList<Pair<String, Int>>()
    for (item in points) {
        // Keys that are not numbers, or that fall outside [min, max], are skipped.
        val key = item.first.toFloatOrNull() ?: continue
        if (key < minValue || key > maxValue) {
            continue
        }
        // Each edge is recomputed from lo + binSize and rounded, so float drift does not pile up
        // across bins.
        var hi = Math.rint((roundingMultiplier * (lo+binSize)).toDouble()).toFloat() / roundingMultiplier
        // Closes every bin that ends at or below this key, including empty ones, but never the
        // last bin, which stays open until after the loop.
        while(key >= hi && hi < maxValue) {
            data.add(Pair("[$lo; $hi)", count))
            lo = hi
            hi = Math.rint((roundingMultiplier * (lo+binSize)).toDouble()).toFloat() / roundingMultiplier
            count = 0
        }
        count += item.second
    }
    var hi = Math.rint((roundingMultiplier * (lo+binSize)).toDouble()).toFloat() / roundingMultiplier
    // Emits the remaining empty bins up to the maximum. With range 0 to 20 and size 2.5, the last
    // edge reaches 20, and the loop stops there.
    while (hi < maxValue) {
        data.add(Pair("[$lo; $hi)", count))
        lo = hi
        hi = Math.rint((roundingMultiplier * (lo+binSize)).toDouble()).toFloat() / roundingMultiplier
        count = 0
    }
    // The final bin is closed on both ends, so a key equal to the maximum counts here. Because
    // this line always runs, the list passed on is never empty.
    data.add(Pair("[$lo; ${maxPoints.toFloat()}]", count))
    setChart(data)
}

fun setChart(distribution: List<Pair<String, Int>>) {
    setDrawBarShadow(false)

    description = b3.c_2().apply { f = "" }
    legend.a = false
    setDrawValueAboveBar(true)

    l(4f, 16f, 0f, 16f)
    setPinchZoom(false)
    setScaleEnabled(false)
    setDoubleTapToZoomEnabled(false)

    xAxis.let {
        it.r = false
        it.g = resolveThemeData(context, R.attr.separatorColor)
        it.E = 2
        it.a = true

        it.s = false
        it.D = 45f

        it.e = resolveThemeData(context, R.attr.textColor)
        it.a(10f)

        // The renderer receives one x position per bin, numbered 0 to n-1, matching the bar x
        // values built below.
        setXAxisRenderer(SpecificLabelXAxisRenderer(
                viewPortHandler,
                it,
                b(axisLeft.K),
                distribution.indices.map { i -> i.toFloat() }.toFloatArray()
        ))
        // Maps an x position back to its bin label. It relies on bars being placed at whole-number
        // indices into distribution.
        it.f = object : d3.c_2() {
            override fun b(value: Float): String {
                return distribution[value.toInt()].first
            }
        }
    }

    axisRight.apply {
        s = true
        r = false
        a = false
    }

    setHighlightPerTapEnabled(false)
    setHighlightFullBarEnabled(false)
    setHighlightPerDragEnabled(false)

    axisLeft.apply {
        f(0f)
        E = true
        e = resolveThemeData(context, R.attr.textColor)
        a(10f)
        g(1f)
        h(6, true)
    }

    // Each bar sits at x = its index, with height equal to the bin count.
    val chartDataSet = c3.b_2(
            distribution.indices.map { c3.c_2(it.toFloat(), distribution[it].second.toFloat()) },
            "Grades"
    ).apply {
            o(WholeNumberFormatter)
            S(resolveThemeData(context, R.attr.textColor))
            T(10f)
            R(resolveThemeData(context, R.attr.barChartColor))
    }

    val barData = c3.a_2(chartDataSet).apply { j = 0.8f }

    setFitBars(true)
    // New data is assigned before invalidate, so the redraw uses it.
    data = barData
    invalidate()

    // Joins one spoken phrase per bar, made from its label and count, into a single description
    // for screen readers.
    val description = distribution.map { e ->
            context.getString(
                    R.string.accessibility_points_plot_bar,
                    e.first,
                    e.second.toString()
            )
    }.let { list -> TextUtils.join(", ", list) }
    contentDescription = context.getString(R.string.accessibility_points_plot, description)

    // The chart is hidden only when called directly with an empty list.
    visibility = if (distribution.isEmpty()) View.GONE else View.VISIBLE
}
}
