/*
 * Lists exam reports under term headers and opens grade editing for a chosen session of a tapped
 * report. prepareElements turns the model's reports, units and class types into ContentItems. Each
 * item carries its ExamReport in a bundle under "EXAMREP". The adapter hands that bundle back to
 * onListItemClick on a tap. The click handler picks one session number, either directly or by
 * asking the user, and then adds an EditGradesFragment with the report id and that number.
 */
package pl.edu.velvaro.mobilny.protocols

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.base.TimestampedModel
import app.format.getLocalizedString
import app.grades.TermListAdapter
import app.grades.TermOrderComparator
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.models.ProtocolsListModel
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.lodz.uni.musos.R
import app.util.addFragmentWithDefaults
import app.util.askUserSelection
import app.belnevik.model.ListItem
import view.BundleBuilder

class ProtocolsListFragment : UsosListFragment<ProtocolsListViewModel, ProtocolsListModel>(ProtocolsListViewModel::class) {
    override fun getTitleRes() = R.string.navigation_protocols
    override val noItemsStringId = R.string.fragment_grades_no_protocols
    override val navItemId = R.id.nav_protocols
    override val searchHintRes = R.string.fragment_grades_protocols_list_search

    override fun createAdapter(elements: List<ListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Every tap on an item built by prepareElements ends in onListItemClick with that item's
        // bundle.
        return TermListAdapter(elements) { item ->
            onListItemClick(item)
        }
    }

    override fun prepareElements(model: ProtocolsListModel): List<ContentItem> {
        model as ProtocolsListModel
        // Reports are grouped by term, the newest term first
        val protocolsByTerm = model.protocols
            .groupBy { it.courseEdition?.term?.id }
        // One Term object is taken from the first report of each group, since every report in a
        // group shares that term id; reports with no term form a single group under the null key.
        val sections = protocolsByTerm.keys
            .map { protocolsByTerm[it]?.first()?.courseEdition?.term }
            .toList()
            .sortedWith(TermOrderComparator())
            .reversed()
        return sections.flatMap { section ->
            val sectionItem = GenericListItemSection(
                section?.name.getLocalizedString()
            )
            // The lookup uses the same nullable id as the grouping, so the null-term group is
            // found as well.
            val protocols = protocolsByTerm[section?.id] ?: emptyList()
            protocols
                .filter {
                    // Reports with a null or empty session list are dropped, as onListItemClick
                    // would ignore them; a term whose reports all lack sessions adds no items at
                    // all.
                    it.sessionsList?.isNotEmpty() == true
                }
                .map { examReport ->
                    val termId = section?.id
                    val courseId = examReport.courseEdition?.course?.id
                    val courseName = examReport.courseEdition?.course?.name
                    val unit = model.units[examReport.courseUnit?.id]
                    val classType = model.classtypes[unit?.classtypeId]
                    // A missing or blank class type name falls back to the general-report label,
                    // so a course with id "X" and no class type gets the description "X, "
                    // followed by that label.
                    val subTitle = classType?.name.getLocalizedString()
                        .ifBlank { null }
                        ?: getString(R.string.fragment_grades_report_general)
                    val description = examReport.description.getLocalizedString()
                    ContentItem(
                        title = courseName.getLocalizedString(),
                        description = listOfNotNull(courseId, subTitle).joinToString(", "),
                        description2 = description,
                        keywords = listOfNotNull(termId, examReport.courseEdition?.course?.id),
                        arguments = BundleBuilder.build(
                            "EXAMREP" to examReport
                        ),
                        header = sectionItem
                    )
                }
        }
    }

    override fun onListItemClick(arguments: Bundle) {
        val examReport = arguments.getSerializable("EXAMREP") as ExamReport
        val sessions = examReport.sessionsList ?: return
        // The next screen receives only the report id, so a report without one has nothing to
        // open.
        if (examReport.id == null || sessions.isEmpty()) {
            return
        }
        // The coroutine suspends while the fragment is below STARTED, so the selection dialog is
        // not shown from a stopped fragment.
        lifecycleScope.launchWhenStarted {
            // The user picks a session only when the report has more than one
            val sessionNo = if (sessions.size == 1) {
                sessions.first().number.toString()
            } else {
                // Labels and values are parallel arrays: a session numbered 2 with a blank
                // description is shown with the formatted session-number label and yields "2". A
                // null result ends the coroutine without opening anything.
                askUserSelection(
                    parentFragmentManager,
                    getString(R.string.fragment_grades_pick_session),
                    sessions.map {
                        val sessionNo = getString(R.string.fragment_grades_session_no, it.number)
                        it.description.getLocalizedString().takeUnless { it.isBlank() } ?: sessionNo
                    }.toTypedArray(),
                    sessions.map {
                        it.number.toString()
                    }.toTypedArray()
                )
            } ?: return@launchWhenStarted
            val fragment = EditGradesFragment()
            // In both branches the session number is passed as a String, never as an Int.
            fragment.arguments = BundleBuilder.build(
                "EXAMREP_ID" to examReport.id,
                "SESSION_NO" to sessionNo
            )
            fragment.addFragmentWithDefaults(parentFragmentManager)
        }
    }
}
