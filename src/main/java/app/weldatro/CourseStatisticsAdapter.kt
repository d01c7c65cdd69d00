/*
 * Shows a list's content items as CourseGradesView cards, filled from each item's bundle: the
 * course, exam reports, ECTS points and term name. Items flagged IS_NEW get view type 5, and other
 * content items get type 2. Both types build the same card, with the statistics-load callback and
 * a bounds transition, and bind it the same way. All other items go to the base adapter.
 */
package app.weldatro

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.TransitionSet
import androidx.transition.TransitionManager
import androidx.transition.ChangeBounds
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.CourseGradesView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.belnevik.model.NoOpBundleAction
import pl.edu.velvaro.mobilny.entities.courses.Courses
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution

open class CourseStatisticsAdapter(
    values: List<ListItem>,
    val onStatisticsLoadRequested: (ExamReport, (List<GradeDistribution>) -> Unit) -> Unit
) : BaseListAdapter(values,
    NoOpBundleAction
) {
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val isContent = item is ContentItem
        // A missing IS_NEW key counts as false, so a content item without it gets view type 2.
        val stats = isContent && (item as ContentItem).arguments.getBoolean("IS_NEW", false)
        return when {
            isContent && !stats -> 2
            isContent && stats -> 5
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // COURSE and REPORTS must be present with these types; a null or other value makes the
        // casts throw.
        if (holder is CourseStatisticsViewHolder) {
            val con = items[position] as ContentItem
            val course = con.arguments.getSerializable("COURSE") as Courses
            val reports = con.arguments.getSerializable("REPORTS") as List<ExamReport>

            holder.statisticsView.bindCourse(course, con.arguments.getString("ECTS_POINTS"), con.arguments.getString("TERM_NAME"))
            // A course with null userGroups is shown with an empty group list.
            holder.statisticsView.populateReports(reports, course.userGroups ?: emptyList())
            bindAccessibilityTitle(holder.statisticsView, position)
        } else if (holder is StatisticsViewHolder) {
            val con = items[position] as ContentItem
            val course = con.arguments.getSerializable("COURSE") as Courses
            val reports = con.arguments.getSerializable("REPORTS") as List<ExamReport>

            holder.statisticsView.bindCourse(course, con.arguments.getString("ECTS_POINTS"), con.arguments.getString("TERM_NAME"))
            holder.statisticsView.populateReports(reports, course.userGroups ?: emptyList())
            bindAccessibilityTitle(holder.statisticsView, position)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            5 -> {
                val courseGradeView = CourseGradesView(parent.context)
                courseGradeView.onStatisticsLoadRequested = onStatisticsLoadRequested
                courseGradeView.applyLayoutParams()
                // Makes the new card's next bounds changes animate over 500 ms instead of jumping.
                setupTransitions(courseGradeView)
                StatisticsViewHolder(courseGradeView)
            }
            2 -> {
                val courseGradeView = CourseGradesView(parent.context)
                courseGradeView.onStatisticsLoadRequested = onStatisticsLoadRequested
                courseGradeView.applyLayoutParams()
                setupTransitions(courseGradeView)
                CourseStatisticsViewHolder(courseGradeView)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Starts a one-shot delayed transition: size and position changes in group before the next
     * frame animate with a fast-out-slow-in curve.
     */
    fun setupTransitions(group: ViewGroup) {
        val transitionSet = TransitionSet().apply {
            addTransition(ChangeBounds())
            setDuration(500)
            setInterpolator(FastOutSlowInInterpolator())
        }

        TransitionManager.beginDelayedTransition(group, transitionSet)
    }

    fun bindAccessibilityTitle(holder: CourseGradesView, position: Int) {
        val item = items[position] as ContentItem
        // A title is set only where a section starts: always at position 0, and elsewhere only
        // when the previous item's payload differs from this item's header.
        val sectionChanges = position == 0 || item.header != items[position - 1].getPayload()
        holder.setAccessibilityTitle(if (sectionChanges) (item.header as? GenericListItemSection)?.sectionTitle else null)
    }

    /**
     * The two holder classes are identical, so that onBindViewHolder can tell view types 2 and 5
     * apart by class.
     */
    class CourseStatisticsViewHolder(val statisticsView: CourseGradesView) : RecyclerView.ViewHolder(statisticsView)
    class StatisticsViewHolder(val statisticsView: CourseGradesView) : RecyclerView.ViewHolder(statisticsView)

}
