/*
 * Shows an attendance summary as a list. A single stats item built from every student's statistics
 * comes first, followed by one summary row per entry of studentStats. Search is turned off.
 */
package pl.edu.velvaro.mobilny.attendance

import androidx.recyclerview.widget.RecyclerView

import app.attendance.AttendanceSummaryAdapter
import app.attendance.AttendanceSummaryModel
import app.attendance.StatsItem
import app.attendance.SummaryItem

import app.belnevik.model.ListItem

import pl.edu.velvaro.mobilny.base.UsosListFragment

import pl.lodz.uni.musos.R

class AttendanceSummaryFragment : UsosListFragment<AttendanceSummaryViewModel, AttendanceSummaryModel>(
    AttendanceSummaryViewModel::class
) {
    override fun createAdapter(elements: List<ListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return AttendanceSummaryAdapter(elements)
    }

    /**
     * With three students the list has four items. An empty map still yields one StatsItem holding
     * an empty list. Rows follow the map's iteration order.
     */
    override fun prepareElements(model: AttendanceSummaryModel): List<ListItem> {
        return listOf(StatsItem(model.studentStats.values.toList()))
            .plus(model.studentStats.map { SummaryItem(it.key, it.value) })
    }

    override val noItemsStringId = 0
    fun emptyImageRes() = 0
    override val isSearchable = false
    override val searchHintRes = 0

    override fun getTitleRes(): Int = R.string.attendance_summary_stats_title

    override val navItemId: Int = R.id.nav_attendance

    val showsNavigationItem: Boolean = true
}
