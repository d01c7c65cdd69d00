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
import databinding.RegistrationsBinding
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.timetable.managers.TimetablePeriod
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout
import pl.lodz.uni.musos.R

class TimetableFragment : UsosFragment<TimetableViewModel>(TimetableViewModel::class),
    TimetableView {

    override val fragment = this
    /**
     * Set in createMainView; every getter below reads it and throws until then.
     */
    lateinit var binding: RegistrationsBinding
    var filter: TimetablePeriod = TimetablePeriod.TODAY

    /**
     * Compares the parameter, which shadows the filter property, so only TODAY counts as active
     * whatever period is selected.
     */
    override fun isFilterActive(filter: TimetablePeriod) = filter == TimetablePeriod.TODAY

    override fun getTodayTab(): TextView {
        return binding.textViewToday
    }

    override fun getWeekTab(): TextView {
        return binding.textViewWeek
    }

    override fun getTomorrowTab(): TextView {
        return binding.textViewTomorrow
    }

    override fun getNextWeekTab(): TextView {
        return binding.textViewNextWeek
    }

    override fun getAnotherWeekTab(): TextView = binding.textViewAnotherWeek

    override fun getLayout(): TimetablePageLayout {
        return binding.layout
    }

    override fun getWeekLabel(): TextView {
        return binding.textViewSingleDay
    }

    // The last setting is left at its default value
    override val options = TimetableView.VisibilitySettings(
        swipes = false,
        selectDate = true,
        tomorrow = false,
        nextWeek = false
    )

    override fun getScrollView(): HorizontalScrollView {
        return binding.horizontalScrollView
    }

    override val titleRes: Int = R.string.fragment_timetable_title
    override val navigationId = R.id.nav_schedule
    override val showsNavigation: Boolean = true


    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_timetable2_list, container, false)
        // Assigned before bindTabClicks and before returning, since the getters depend on it.
        binding = RegistrationsBinding.bind(view)
        bindTabClicks()
        return binding.root
    }

    override fun showModel(model: TimestampedModel) {
        // Throws ClassCastException for any other model type; the smart cast lets populate take a
        // TimetableModel.
        model as TimetableModel
        // Uses the stored filter, so a reload keeps the period last chosen.
        populate(model, filter)
    }

    override fun refreshTimetable() {
        // Only raises the flag; no reload starts here.
        refresh = true
    }

    override fun onFilterChanged(filter: TimetablePeriod, model: TimestampedModel) {
        model as TimetableModel
        // Stored before rendering so later showModel calls keep the new period.
        this.filter = filter
        renderModel(model)
    }

    override fun getTimetableViewModel(): TimetableViewModel = viewModel

    override fun isRefreshable(): Boolean = false
}
