/*
 * Shows a month calendar whose days are marked with icons and colors for entries loaded through
 * the view model, with a list of one day's entries and a radio list of the user's faculties. The
 * calendar view asks loadEntriesByDay for a date range. The fragment spreads each entry over every
 * day it covers, caches that map in calendarState, and returns icons and a color per day.
 * showDayEntries fills the list from that cache, and a month switch empties it. createMainView
 * must run before any loading or binding, because it sets calendarContext, hands calendarState to
 * the view model and builds binding.
 */
package pl.edu.velvaro.mobilny.calendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.TimestampedModel
import app.calendar.CalendarAdapter
import app.calendar.CalendarConfig
import app.calendar.CalendarModel
import app.calendar.CheckedChangeHandler
import calendar.view.CalendarView
import databinding.RegistrationsBinding
import app.format.CalendarEntryTypeCodeMapper
import app.format.getLocalizedString
import app.animation.ClickHandler
import pl.domyno.colorfulcalendar.AsyncCalendarView
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.lodz.uni.musos.R
import app.util.parseWithFormats
import app.util.showSnackbar
import app.util.showSnackbarForResource
import view.CalendarUtils
import view.ViewFinder
import java.util.Calendar

/**
 * Acts as the calendar view's day click listener and its event load handler, so the calendar calls
 * back into this fragment both for data and for clicks.
 */
class CalendarFragment : UsosFragment<CalendarViewModel, CalendarModel>(CalendarViewModel::class), CalendarView.OnDayClickListener, AsyncCalendarView.EventLoadHandler {
    /**
     * Assigned only in createMainView, and ClearAdapterListener reads it as well.
     */
    lateinit var binding: RegistrationsBinding

    override val navItemId = R.id.nav_calendar
    override fun getTitleRes() = R.string.fragment_calendar_title

    /**
     * Set at the start of createMainView and used later for drawables, colors, inflation and the
     * login redirect.
     */
    internal lateinit var calendarContext: Context
    /**
     * The view model gets this same instance in createMainView. Its period bounds clamp entry
     * dates, and its entriesByDay map is the cache that showDayEntries reads.
     */
    val calendarState = CalendarConfig()

    /**
     * Returns two maps keyed by day: the icons to draw and the color to use. Ranges can repeat
     * across calls, so putAll below overwrites the earlier set for a day that is loaded again.
     */
    override suspend fun loadEntriesByDay(start: Calendar, end: Calendar):
            Pair<Map<Calendar, List<Drawable>>, Map<Calendar, Int>> {
        val entries = viewModel.loadAllEntries(start, end)

        // A missing start date, or one before the period start, becomes a copy of periodStart, so
        // an open-ended entry covers the period from its first day. The copy keeps the shared
        // bound out of the result map's keys.
        val entriesByDay = entries.flatMap { entry ->
            val entryStart = entry.startDate
                ?.let { it.parseWithFormats(CalendarConfig.DATE_FORMATS) }
                ?.also { CalendarUtils.normalize(it) }
                .let { if (it == null || it < calendarState.periodStart) calendarState.periodStart.clone() as Calendar else it }
            // End dates are clamped the same way to periodEnd. If the clamped end falls before the
            // start, the sequence below still yields the start day once.
            val entryEnd = entry.endDate
                ?.let { it.parseWithFormats(CalendarConfig.DATE_FORMATS) }
                ?.also { CalendarUtils.normalize(it) }
                .let { if (it == null || it > calendarState.periodEnd) calendarState.periodEnd.clone() as Calendar else it }

            // Emits each day from entryStart through entryEnd inclusive, so an entry from the 3rd
            // to the 5th gives three (day, entry) pairs. Grouping then gathers the entries per day
            // into sets, so a duplicate counts only once, and days outside start..end are dropped.
            generateSequence(entryStart) { day ->
                // clone is needed to prevent aliasing
                (day.clone() as Calendar)
                    .apply { add(Calendar.DAY_OF_MONTH, 1) }
                    .takeIf { it <= entryEnd }
            }.map { it to entry }
        }.groupBy({ it.first }, { it.second }).mapValues { it.value.toMutableSet() }
            .filterKeys { it in start..end }

        calendarState.entriesByDay.putAll(entriesByDay)

        // Icons follow the sorted entry order, skipping types that have no icon and icons already
        // used. The color comes from the type of the smallest entry.
        return entriesByDay.mapValues {
            it.value.sorted()
                .mapNotNull { itemEntry -> CalendarEntryTypeCodeMapper.getIconRes(itemEntry.entryType) }
                .distinct()
                .mapNotNull { itemId -> calendarContext.resources.getDrawable(itemId, calendarContext.theme) }
        } to entriesByDay.mapValues {
            calendarContext.let { itContext ->
                CalendarEntryTypeCodeMapper.getColor(it.value.minOrNull()?.entryType, itContext)
            }
        }
    }

    /**
     * A when expression takes the first branch that matches, so the specific exceptions are
     * handled before the general ApiException. Any other error is rethrown.
     */
    override fun onLoadError(throwable: Throwable, startDate: Calendar, endDate: Calendar) {
        when (throwable) {
            is ApiAuthenticationException -> {
                fragmentNeedLogin(calendarContext)
            }
            is ApiFailureException -> {
                showSnackbarForResource(wrapperBinding.rootLayout, R.string.message_response_error)
            }
            is ApiTechnicalBreakException -> {
                showSnackbarForResource(wrapperBinding.rootLayout, R.string.technical_break)
            }
            is ApiException -> {
                showSnackbar(wrapperBinding.rootLayout, throwable.message ?: getString(R.string.message_response_error))
            }
            else -> throw throwable
        }
    }

    override fun isRefreshEnabled() = false

    /**
     * Replaces the list adapter with the cached entries for the date, sorted, or with an empty
     * list if the day has none. The date must equal a key stored by loadEntriesByDay to find
     * anything. The page is then scrolled.
     */
    override fun showDayEntries(date: Calendar) {
        (binding.examsContainer as RecyclerView)
            .setAdapter(CalendarAdapter(calendarState.entriesByDay[date].orEmpty().sorted(), requireContext(), this))

        (binding.rootView as NestedScrollView).fullScroll(130)
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set before anything else, because later steps and the calendar callbacks use this
        // context.
        calendarContext = requireContext()
        // The view model and this fragment now share one CalendarConfig, with one period and one
        // cache.
        viewModel.properties = calendarState
        val view = inflater.inflate(R.layout.fragment_calendar, container, false)
        // Each lookup first records its ID in missingId, and the nested checks stop at the first
        // null, so the error below names the first view that is missing.
        var missingId = R.id.calendarNoFaculties
        val noFacultiesLayout = ViewFinder.findChildViewById(view, R.id.calendarNoFaculties) as LinearLayout?
        if (noFacultiesLayout != null) {
            missingId = R.id.calendarView
            val calendarView = ViewFinder.findChildViewById(view, R.id.calendarView) as AsyncCalendarView?
            if (calendarView != null) {
                missingId = R.id.facultiesListScrollView
                val facultiesScrollView = ViewFinder.findChildViewById(view, R.id.facultiesListScrollView) as ScrollView?
                if (facultiesScrollView != null) {
                    missingId = R.id.facultySelector
                    val facultySelector = ViewFinder.findChildViewById(view, R.id.facultySelector) as CardView?
                    if (facultySelector != null) {
                        missingId = R.id.imageViewArrow
                        val arrowImage = ViewFinder.findChildViewById(view, R.id.imageViewArrow) as ImageView?
                        if (arrowImage != null) {
                            missingId = R.id.listView
                            val listView = ViewFinder.findChildViewById(view, R.id.listView) as RecyclerView?
                            if (listView != null) {
                                missingId = R.id.radioGroup
                                val radioGroup = ViewFinder.findChildViewById(view, R.id.radioGroup) as RadioGroup?
                                if (radioGroup != null) {
                                    missingId = R.id.textViewFacultyText
                                    val facultyText = ViewFinder.findChildViewById(view, R.id.textViewFacultyText) as TextView?
                                    if (facultyText != null) {
                                        binding = RegistrationsBinding(
                                            view as NestedScrollView,
                                            noFacultiesLayout,
                                            calendarView,
                                            facultiesScrollView,
                                            facultySelector,
                                            arrowImage,
                                            listView,
                                            radioGroup,
                                            facultyText
                                        )
                                        (binding.examsContainer as RecyclerView).layoutManager = LinearLayoutManager(inflater.context)
                                        (binding.colloquiumsItem as AsyncCalendarView).setEventLoadHandler(this)
                                        (binding.colloquiumsItem as AsyncCalendarView).properties.let {
                                            // Day clicks come back to this fragment, and moving to
                                            // the previous or next month empties the day list.
                                            it.dayClickListener = this
                                            // both month listeners share one instance
                                            val clearAdapterListener = ClearAdapterListener(this)
                                            it.previousMonthListener = clearAdapterListener
                                            it.nextMonthListener = clearAdapterListener
                                            // Refreshes only after the handlers are set, so any
                                            // callbacks it causes reach this fragment.
                                            it.calendarView.refresh(false)
                                        }
                                        (binding.meetingsItem as RadioGroup).setOnCheckedChangeListener(
                                            CheckedChangeHandler(
                                                this
                                            )
                                        )
                                        (binding.coursesItem as CardView).setOnClickListener(ClickHandler(this))
                                        return binding.rootView as NestedScrollView
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null, and the resource name of that ID goes
        // into the message.
        val missingName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $missingName")
    }

    /**
     * With faculties, rebuilds the radio list and shows the selector card. With none, it hides the
     * card. In both cases the calendar is reset and refreshed afterwards.
     */
    override fun bindData(model: CalendarModel) {
        val calendarModel = model as CalendarModel
        if (calendarModel.userFaculties.isNotEmpty()) {
            (binding.meetingsItem as RadioGroup).removeAllViews()
            // Each faculty button carries its index as its tag. With two faculties the tags are 0
            // and 1, and the extra button added after them gets -1.
            for (i in calendarModel.userFaculties.indices) {
                (binding.meetingsItem as RadioGroup).addView(
                    (LayoutInflater.from(calendarContext)
                        .inflate(
                            R.layout.fragment_survey_radio_button,
                            binding.meetingsItem as RadioGroup,
                            false
                        ) as RadioButton)
                        .apply {
                            text = getLocalizedString(calendarModel.userFaculties[i].name)
                            id = View.generateViewId()
                            tag = i
                        }
                )
            }
            (binding.meetingsItem as RadioGroup).addView(
                (LayoutInflater.from(calendarContext)
                    .inflate(
                        R.layout.fragment_survey_radio_button,
                        binding.meetingsItem as RadioGroup,
                        false
                    ) as RadioButton)
                    .apply {
                        text = this.context.getString(R.string.fragment_calendar_my_registrations)
                        id = View.generateViewId()
                        tag = -1
                    }
            )
            with(binding.meetingsItem as RadioGroup) {
                // Checking the first button selects the first faculty, matching the text set just
                // below. check also fires the group's checked-change listener.
                check(getChildAt(0).id)
            }
            (binding.meetingsContainer as TextView).text =
                getLocalizedString(calendarModel.userFaculties[0].name)
            (binding.coursesItem as CardView).visibility = View.VISIBLE
        } else {
            (binding.coursesItem as CardView).visibility = View.GONE
        }

        (binding.colloquiumsItem as AsyncCalendarView).reset()
        (binding.colloquiumsItem as AsyncCalendarView).refresh(false)
    }

    companion object {

        const val INITIAL_INDEX = 0
    }
}
