/*
 * Shows the user's timetable in a fragment and hands the tab, label, layout and scroll views from
 * its view binding to the TimetableView interface, which draws the timetable through populate. The
 * binding is set in createMainView, so the view getters only work after that call. The chosen
 * period is kept in filter, and bindData applies it again each time a model arrives, whether from
 * the view model or from a tab change in showActivities.
 */
package pl.edu.velvaro.mobilny.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import app.base.TimestampedModel
import app.timetable.TimetableModel
import app.timetable2.TimetableView
import databinding.FragmentTimetable2ListBinding
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.timetable.managers.TimetablePeriod
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout
import pl.lodz.uni.musos.R

class TimetableFragment : UsosFragment<TimetableViewModel, TimetableModel>(TimetableViewModel::class),
    TimetableView<TimetableModel> {

    /**
     * Assigned in createMainView; every view getter below reads it, so using any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTimetable2ListBinding
    /**
     * Period handed to populate by each bindData call; only showActivities changes it, so the
     * first render shows TODAY.
     */
    var filter: TimetablePeriod = TimetablePeriod.TODAY

    /**
     * Tests the argument, not the filter field: TODAY gives true and every other period gives
     * false, whatever the current selection is.
     */
    override fun isFilterActive(filter: TimetablePeriod) = filter == TimetablePeriod.TODAY

    override val todayTab: TextView get() {
        return binding.textViewToday
    }

    override val weekTab: TextView get() {
        return binding.textViewWeek
    }

    override val tomorrowTab: TextView get() {
        return binding.textViewTomorrow
    }

    override val nextWeekTab: TextView get() {
        return binding.textViewNextWeek
    }

    override val anotherWeekTab: TextView get() = binding.textViewAnotherWeek

    override val layout: TimetablePageLayout get() {
        return binding.layout
    }

    override val weekLabel: TextView get() {
        return binding.textViewSingleDay
    }

    // The last setting is left at its default value
    override val visibilitySettings = TimetableView.VisibilitySettings(
        showGroupNumber = false,
        showLocation = true,
        showCourseCode = false,
        showLecturers = false
    )

    override val scrollView: HorizontalScrollView get() {
        return binding.horizontalScrollView
    }

    override fun getTitleRes(): Int = R.string.fragment_timetable_title
    override val navItemId = R.id.nav_schedule
    val showsNavigation: Boolean = true


    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_timetable2_list, container, false)
        binding = FragmentTimetable2ListBinding.bind(view)
        // Runs only after binding is assigned, because the tab getters depend on it.
        bindTabClicks()
        return binding.root
    }

    override fun bindData(model: TimetableModel) {
        model as TimetableModel
        // Renders with the stored period, so new data keeps the tab the user last chose.
        populate(model, filter)
    }

    override fun refreshTimetable() {
        resetRefreshing(true)
    }

    override fun showActivities(filter: TimetablePeriod, objectModels: TimetableModel?) {
        this.filter = filter
        // A tab tapped before the data arrives only chooses the period bindData shows then.
        val model = objectModels ?: return
        // Redraws at once with the new period by going through bindData.
        bindData(model)
    }

    override val fragment get() = this

    override fun isRefreshEnabled(): Boolean = false
}
