/*
 * Builds the dashboard from one DashboardModuleModel. createMainView wires the "more" actions onto
 * the sections once per view. bindData records the user and then rebuilds each section through
 * section(), which shows or hides it by feature, toggles its empty state and replaces its rows.
 * Grades take their own path through bindGrades: a RecyclerView whose swipe sends
 * MarkGradeSeenUpdate to the view model. The search action in the options menu opens
 * SearchFragment with the submitted query.
 */
package pl.edu.velvaro.mobilny.dashboard

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.UserModel
import app.base.SearchCloseListener
import app.click.ActionClickListener
import app.dashboard.DashboardModuleModel
import app.format.getLocalizedString
import app.format.pickLocalized
import app.ui.clicks.ClickDispatcher
import app.util.addFragmentWithDefaults
import app.views.PaymentAmountView
import app.views.SurveyItemView
import dashboard.EditGradesClickAction
import dashboard.MarkGradeSeenUpdate
import dashboard.NewGradesAdapter
import dashboard.NewGradesAdapter2
import dashboard.OpenArticlesAction
import dashboard.OpenGradesAction
import dashboard.OpenPaymentsAction
import dashboard.OpenProtocolsAction
import dashboard.OpenSurveysAction
import dashboard.OpenTimetableAction
import dashboard.SwipeBackgroundDecoration
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.dashboard.views.SummaryView
import pl.edu.velvaro.mobilny.dashboard.views.UserInfoView
import pl.edu.velvaro.mobilny.search.SearchFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R
import java.util.Locale

/**
 * The home screen: the user's card and one section per module the user has (reports to sign,
 * today's classes, new grades, protocols to fill in, payments due, surveys, news), each with its
 * rows or an empty text and a "more" button that opens the module.
 */
class DashboardFragment : UsosFragment<DashboardViewModel, DashboardModuleModel>(DashboardViewModel::class) {

    override val navItemId = R.id.nav_home

    override fun getTitleRes() = R.string.dashboard

    /** The activity's fragment manager: the screens opened from here replace the dashboard. */
    val supportFragmentManager: FragmentManager
        get() = requireActivity().supportFragmentManager

    /**
     * Tied to the view's lifecycle, so coroutines launched on it end when the view is destroyed
     * rather than the fragment.
     */
    val lifecycleCoroutineScope: LifecycleCoroutineScope
        get() = viewLifecycleOwner.lifecycleScope

    /** The user of the model last shown; the sections are gated by this user's features. */
    private var user: UserModel? = null

    /** The main window's search action: a submitted query opens the search screen with it. */
    override fun hasSearchAction() = true

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // A menu without the search item leaves nothing to wire.
        val item = menu.findItem(R.id.action_search) ?: return
        val view = item.actionView as SearchView
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // The search field collapses before SearchFragment is added, so it is closed when
                // the user comes back.
                item.collapseActionView()
                SearchFragment().apply { arguments = bundleOf("FILTER_TEXT" to query) }
                    .addFragmentWithDefaults(supportFragmentManager)
                return true
            }

            // Returning false lets SearchView keep its default handling; typing alone does nothing
            // here.
            override fun onQueryTextChange(query: String) = false
        })
        view.setOnCloseListener(SearchCloseListener(item, SearchCloseListener.DASHBOARD_FRAGMENT))
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)
        view.findViewById<SummaryView>(R.id.sectionTimetable) setOnMoreClickListener OpenTimetableAction(this)
        view.findViewById<SummaryView>(R.id.sectionGrades) setOnMoreClickListener OpenGradesAction(this)
        view.findViewById<SummaryView>(R.id.sectionProtocols) setOnMoreClickListener OpenProtocolsAction(this)
        view.findViewById<SummaryView>(R.id.sectionPayments) setOnMoreClickListener OpenPaymentsAction(this)
        view.findViewById<SummaryView>(R.id.sectionSurveys) setOnMoreClickListener OpenSurveysAction(this)
        view.findViewById<SummaryView>(R.id.sectionNews) setOnMoreClickListener OpenArticlesAction(this)
        return view
    }

    override fun bindData(model: DashboardModuleModel) {
        // This assignment must come before the section calls, because section reads this field to
        // decide each section's visibility.
        user = model.user
        mainView.findViewById<UserInfoView>(R.id.userInfoView).bindUser(model.user, supportFragmentManager)

        section(R.id.sectionReportsToSign, Feature.Module.Theses, model.signableDiplomaExamReports.values) { report ->
            row(getLocalizedString(report.name)).apply {
                setOnClickListener(ClickDispatcher(report, supportFragmentManager))
            }
        }
        // For a startTime of "2024-03-01 10:15:00" and an endTime of "2024-03-01 11:45:00", the
        // row reads "10:15–11:45  " followed by the name. A null time becomes "" and shows as
        // nothing, and a time without a space keeps its first five characters.
        section(R.id.sectionTimetable, Feature.Module.Timetable, model.timetable) { activity ->
            row("${activity.startTime.orEmpty().timeOfDay()}–${activity.endTime.orEmpty().timeOfDay()}  " +
                    getLocalizedString(activity.name)).apply {
                setOnClickListener(ClickDispatcher(activity, context))
            }
        }
        bindGrades(model)
        // The course unit is found by the report's courseUnit id, and the class type by that
        // unit's classtypeId. Parts that come back empty are dropped, so the row never begins or
        // ends with a dash.
        section(R.id.sectionProtocols, Feature.Module.Protocols, model.lecturerExamReports) { report ->
            val unit = model.reportUnits?.get(report.courseUnit?.id)
            val classtype = model.classtypes?.get(unit?.classtypeId)
            row(listOf(getLocalizedString(report.courseEdition?.course?.name), getLocalizedString(classtype?.name))
                    .filter { it.isNotEmpty() }.joinToString(" – ")).apply {
                setOnClickListener { EditGradesClickAction(this@DashboardFragment, report).invoke() }
            }
        }
        // Only the currencies with something left to pay.
        section(R.id.sectionPayments, Feature.Module.Payments, model.paymentsSum.entries.filter { it.value > 0 }) { (currency, sum) ->
            PaymentAmountView(requireContext()).apply {
                // Formatting uses the default locale, so a sum of 12.5 with "PLN" shows as "12.50
                // PLN" or "12,50 PLN".
                amountText.text = String.format(Locale.getDefault(), "%.2f %s", sum, currency.orEmpty())
            }
        }
        section(R.id.sectionSurveys, Feature.Module.Surveys, model.surveys) { survey ->
            SurveyItemView(requireContext()).apply {
                topText.text = pickLocalized(survey.name)
                bottomText.text = pickLocalized(survey.faculty)
                setOnClickListener(ActionClickListener(survey, supportFragmentManager))
            }
        }
        section(R.id.sectionNews, Feature.Module.News, model.news) { article ->
            row(pickLocalized(article.title)).apply {
                // This listener is given the whole news list as well as the tapped article.
                setOnClickListener(app.attendance.ActionClickListener(article, model.news, this@DashboardFragment))
            }
        }
    }

    /** New grades in a list whose rows swipe left to reveal "mark as seen". */
    private fun bindGrades(model: DashboardModuleModel) {
        val summary = mainView.findViewById<SummaryView>(R.id.sectionGrades)
        // This check reads model.user directly, which holds the same value section reads from the
        // field after bindData's first line.
        summary.visibility = if (FeaturesChecker.isEnabled(Feature.Module.Grades, model.user)) View.VISIBLE else View.GONE
        // A null list is treated as empty, which shows the section's empty state.
        val grades = model.latestGrades ?: mutableListOf()
        summary setContentShown grades.isNotEmpty()
        val container = summary.contentContainer
        // Clearing first means binding again replaces the old list instead of stacking a second
        // one.
        container.removeAllViews()
        if (grades.isEmpty()) return
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        // Nested scrolling is turned off so the list does not run a scroll of its own with its
        // parent.
        list.isNestedScrollingEnabled = false
        list.adapter = NewGradesAdapter(grades, supportFragmentManager)
        // The swipe callback passes the adapter position of the swiped row into
        // MarkGradeSeenUpdate, which goes to the view model as an update block.
        val swipe = NewGradesAdapter2(requireContext()) { position ->
            viewModel.updateModel(block = MarkGradeSeenUpdate(position))
        }
        // The same swipe object handles the gesture and draws the swipe background, so the two
        // stay in step.
        ItemTouchHelper(swipe).attachToRecyclerView(list)
        list.addItemDecoration(SwipeBackgroundDecoration(swipe))
        container.addView(list)
    }

    /** Fills one section with a view per item; the section shows only when the user has [feature]. */
    private fun <T> section(id: Int, feature: Feature, items: Collection<T>, rowOf: (T) -> View) {
        val summary = mainView.findViewById<SummaryView>(id)
        // This reads the user stored by bindData; while the field is still null, the result
        // depends on FeaturesChecker.
        summary.visibility = if (FeaturesChecker.isEnabled(feature, user)) View.VISIBLE else View.GONE
        summary setContentShown items.isNotEmpty()
        // Rows are removed before rowOf is called for each item in the collection's order, so a
        // rebind never duplicates them.
        summary.contentContainer.removeAllViews()
        items.forEach { summary.contentContainer.addView(rowOf(it)) }
    }

    private fun row(text: String) = TextView(requireContext()).apply {
        this.text = text
        // The padding is 12 dp converted to pixels; at a density of 2.0 that is 24 px on every
        // side.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        val background = TypedValue()
        // With resolveRefs set to true, resourceId is the theme's selectable background drawable,
        // which gives rows with click listeners pressed feedback.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, background, true)
        setBackgroundResource(background.resourceId)
    }

    /** "2024-03-01 10:15:00" → "10:15". */
    private fun String.timeOfDay() = substringAfter(' ').take(5)
}
