/*
 * Shows attendance statistics as a card holding one chart and one label for each of four
 * attendance modes. The constructor inflates the card, binds its children by id and keys the
 * labels and charts by mode. setData then turns a list of per-entry mode counts into a histogram
 * per mode. It hides the chart and label of any mode whose counts are all zero. Clicks on the
 * overlay view go to a ClickHandler that is given this view.
 */
package app.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.animation.ClickHandler
import databinding.AttendanceSummaryStatsBinding as StatisticsBinding
import pl.edu.velvaro.mobilny.attendance.StatisticsChartView
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode
import pl.lodz.uni.musos.R

class AttendanceSummaryView(context: Context, set: AttributeSet? = null,   defStyle: Int =   DEFAULT_STYLE) : LinearLayout(context, set, defStyle)
{
	val    binding: StatisticsBinding
	private val    labels: Map<AttendanceMode, TextView>

	private val    chartViews: Map<AttendanceMode, StatisticsChartView>

	init
	{
		val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		
		// The layout is inflated with attachToRoot false and added explicitly, so layoutView is
		// the card itself rather than this LinearLayout.
		val layoutView: View = layoutInflater.inflate(R.layout.attendance_summary_stats, this, false)
		addView(layoutView)

		// Finds a required child of the inflated layout, failing with the missing view's resource name
		fun <T : View> requireChild(id: Int): T =
			ViewBindings.findChildViewById<T>(layoutView, id)
				?: throw NullPointerException("Missing required view with ID: " + layoutView.resources.getResourceName(id))

		// Every id must exist in the inflated layout; a missing one fails here during
		// construction, naming its resource, rather than later as a null view.
		binding = StatisticsBinding(
			layoutView as CardView,
			requireChild(R.id.barrier),
			requireChild(R.id.btnExpand),
			requireChild(R.id.chartAbsent),
			requireChild(R.id.chartIntramural),
			requireChild(R.id.chartJustified),
			requireChild(R.id.chartRemote),
			requireChild(R.id.clickableOverlay),
			requireChild(R.id.description),
			requireChild(R.id.groupDetails),
			requireChild(R.id.labelAbsent),
			requireChild(R.id.labelIntramural),
			requireChild(R.id.labelJustified),
			requireChild(R.id.labelRemote),
			requireChild(R.id.separator)
		)

		labels = mapOf(
			AttendanceMode.INTRAMURAL to binding.labelIntramural,
			AttendanceMode.REMOTE to binding.labelRemote,
			AttendanceMode.JUSTIFIED_ABSENCE to binding.labelJustified,
			AttendanceMode.ABSENCE to binding.labelAbsent
		)
		chartViews = mapOf(
			AttendanceMode.INTRAMURAL to binding.chartIntramural,
			AttendanceMode.REMOTE to binding.chartRemote,
			AttendanceMode.JUSTIFIED_ABSENCE to binding.chartJustified,
			AttendanceMode.ABSENCE to binding.chartAbsent
		)
		
		binding.clickableOverlay.apply {
			setOnClickListener(ClickHandler(this@AttendanceSummaryView))
		}
	}

	/**
	 * Each map in data holds one entry's counts per mode, and a missing mode counts as 0. Counts
	 * must not be negative, because they are used as list indexes.
	 */
	fun setData(data: List<Map<AttendanceMode, Int>>)
	{
		for (mode in AttendanceMode.values()) {
			// Reaching PRESENCE ends the whole method, not just this pass, so only modes declared
			// before it in the enum are charted. Each of those modes must be a key of chartViews
			// and labels, or getValue throws.
			if (mode == AttendanceMode.PRESENCE) return
			val maxLength: Int = ((data.maxByOrNull { x -> x[mode] ?: 0 })?.get(mode) ?: 0)
			// This is a histogram indexed by count: modeData[n] is how many entries have exactly n
			// of this mode. For ABSENCE counts of 2, 0 and missing, maxLength is 2 and modeData
			// becomes [2, 0, 1].
			val modeData: MutableList<Int> = MutableList(maxLength + 1) { 0 }

			data.forEach { x -> modeData[x[mode] ?: 0] += 1}
			val chartView: StatisticsChartView = chartViews.getValue(mode)
			chartView.setData(modeData)
			// The chart is hidden when the highest count is 0, which also covers empty data.
			chartView.visibility = if (maxLength > 0) {
				View.VISIBLE
			} else {
				View.GONE
			}
			val labelView: TextView = labels.getValue(mode)
			labelView.visibility = if (maxLength > 0) {
				View.VISIBLE
			} else {
				View.GONE
			}
		}
	}
	

	companion object {
		const val    DEFAULT_STYLE = 0
	}
}
