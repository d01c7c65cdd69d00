/*
 * Shows the user's grades as a list with one sticky-header section per term, holding only the
 * courses that have at least one grade report. prepareElements turns a GradesModel into
 * ContentItems whose bundles carry the course, its reports, the term name and the ECTS points.
 * Items are flagged new when a report id appears among the cached dashboard's latest grades.
 * onElementsLoaded installs a fresh CourseStatisticsAdapter and header decoration, fetches grade
 * distributions on demand, and scrolls to the exam given as EXAM_ID. While the fragment is
 * started, a local "NEW_GRADE" broadcast makes the view model delete its cache file.
 */
package pl.edu.velvaro.mobilny.GradesModule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util3.PageCache
import app.dashboard.DashboardModuleModel
import app.weldatro.CourseStatisticsAdapter
import app.format.getLocalizedString
import grades2.GradesModel
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.base.TimestampedModel
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.usosapi.getExam
import pl.lodz.uni.musos.R
import sticky.StickyHeaderDecoration
import sticky.StickyHeaderAdapter
import androidx.recyclerview.widget.RecyclerView
import view.BundleBuilder

class GradesFragment : UsosListFragment<GradesViewModel, GradesModel>(GradesViewModel::class) {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    override val navItemId = R.id.nav_grades
    override fun getTitleRes() = R.string.fragment_grades_title
    override val noItemsStringId = R.string.fragment_grades_empty_list
    override val searchHintRes = R.string.fragment_grades_search_hint

    private val newGradeReceiver = NewGradeBroadcastReceiver()

    inner class NewGradeBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            (viewModel as GradesViewModel).deleteCacheFile()
        }
    }

    override fun prepareElements(model: GradesModel): List<ListItem> {
        val model = model as GradesModel
        // When no dashboard model is cached, recentGrades is empty and no item is flagged IS_NEW.
        val dashboardModel = PageCache.readFromCache(DashboardModuleModel.TAG) as DashboardModuleModel?
        val recentGrades = dashboardModel?.latestGrades?.mapNotNull { it.id } ?: listOf()
        // Terms keep the model's order. A course is dropped if its localized name is empty or it
        // has no reports under this term, so a term with courses but no grades produces no items
        // at all.
        return model.terms.flatMap { term ->
            val courses = (model.courses[term.id] ?: listOf())
                .filter { it.courseName.getLocalizedString().isNotEmpty() }
                .filter { model.grades[term.id]?.get(it.courseId.orEmpty())?.isNotEmpty() ?: false }
            // One section per term, shared by all of its course items
            val section = GenericListItemSection(term.name.getLocalizedString())
            courses.map { course ->
                    val reports = model.grades[term.id]?.get(course.courseId.orEmpty()).orEmpty()
                    // Each session grade's modification author becomes one "First Last" string,
                    // and the item keeps these as keywords.
                    val authors = reports.flatMap { it.sessionsList.orEmpty() }
                        .mapNotNull { it.grade?.modificationAuthor }.map {
                            TextUtils.join(" ", listOfNotNull(it.firstName, it.lastName))
                        }
                    ContentItem(
                        title = course.courseName.getLocalizedString(),
                        header = section,
                        description = course.courseId.orEmpty(),
                        keywords = authors,
                        arguments = BundleBuilder.build(
                            "IS_NEW" to reports.any { recentGrades.contains(it.id) },
                            "COURSE" to course,
                            "REPORTS" to reports,
                            "TERM_NAME" to term.name.getLocalizedString(),
                            "ECTS_POINTS" to model.ectsPoints[term.id]?.get(course.courseId)
                        )
                    )
                }
        }
    }

    override fun onElementsLoaded(elements: List<ListItem>) {
        // The old decoration is removed before a new one is added, so repeated loads do not stack
        // header decorations.
        if (stickyDecoration != null)
            recyclerView.removeItemDecoration(stickyDecoration!!)

        CourseStatisticsAdapter(elements) {
            report, callback ->
            lifecycleScope.launchWhenStarted {
                callback(try { report.id?.let { getExam(it, listOf("grades_distribution")) } }
                         catch (try_later: Throwable) { null }?.gradesDistribution ?: listOf())
            }
        }.also {
            recyclerView.adapter = it
            stickyDecoration = StickyHeaderDecoration(it as StickyHeaderAdapter<RecyclerView.ViewHolder>)
            recyclerView.addItemDecoration(stickyDecoration!!)
        }

        // Scroll to the course whose reports contain the requested exam
        val targetExamId = arguments?.getString("EXAM_ID")
        if (!targetExamId.isNullOrEmpty())
            // This finds the first ContentItem whose REPORTS list holds a report with id equal to
            // EXAM_ID. It gives -1 when there is none, and then no scroll happens.
            elements.indexOfFirst { (it as? ContentItem)?.arguments?.getSerializable("REPORTS")?.let { it as List<ExamReport> }?.any { it.id == targetExamId } == true }.let {
                if (it != -1)
                    recyclerView.scrollToPosition(it)
            }
    }

    override fun onStart() {
        super.onStart()
        // The receiver is registered here and unregistered in onStop, so it only reacts while the
        // fragment is started.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(newGradeReceiver, IntentFilter("NEW_GRADE"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(newGradeReceiver)
    }
}
