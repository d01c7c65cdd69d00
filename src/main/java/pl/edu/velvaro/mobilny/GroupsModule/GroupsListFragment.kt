/*
 * Builds the groups list screen: each term becomes a section header, in the reverse of its
 * comparator's order, and each group becomes a row that can be tapped. prepareElements reads the
 * stored preference aggregate_groups_by_course to pick one of two layouts and saves the choice in
 * aggregateGroups, so createAdapter can build the matching adapter. Each row carries GROUP_ID and
 * COURSE_UNIT_ID in a bundle. A tap hands that bundle to openGroupDetails, which opens
 * GroupFragment.
 */
package pl.edu.velvaro.mobilny.GroupsModule

import android.os.Bundle
import android.text.TextUtils
import androidx.preference.PreferenceManager
import app.base.TimestampedModel
import view.BundleBuilder
import app.compare.ByFieldComparator
import app.compare.ValueComparator
import app.groups2.GroupModel
import app.groups2.GroupsListModel
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ExpandableListAdapter
import app.belnevik.model.GenericListItemExpandableSection as ExpandableSectionItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.format.pickLocalized as getLocalizedString
import app.cache.TermModel
import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.GroupsModule.viewmodels.GroupListViewModel
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R

class GroupsListFragment : UsosListFragment<GroupListViewModel, GroupsListModel>(GroupListViewModel::class) {

    override val noItemsStringId = R.string.fragment_dashboard_groups_empty
    override val searchHintRes = R.string.fragment_groups_search_hint
    override fun getTitleRes() = R.string.fragment_groups_list_title
    override val navItemId = R.id.nav_groups
    /**
     * Set on every prepareElements run, and read by createAdapter. An adapter built before the
     * first run gets the flat BaseListAdapter.
     */
    private var aggregateGroups: Boolean = false


    override fun createAdapter(elements: List<ListItem>) = if (aggregateGroups) {
        ExpandableListAdapter(elements) {
            // A tapped row that gives no bundle is ignored, so no details screen opens.
            openGroupDetails(it ?: return@ExpandableListAdapter)
        }
    } else {
        BaseListAdapter(elements, ItemClickListener(this))
    }

    override fun prepareElements(model: GroupsListModel): List<ListItem> {
        val groupsModel = model as GroupsListModel

        val groupsListItems = mutableListOf<ListItem>()

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // The preference is read again on every build, so a changed setting takes effect the next
        // time the list is prepared.
        aggregateGroups = sharedPreferences.getBoolean("aggregate_groups_by_course", false)
        if (aggregateGroups) {

            // Grouped layout: one header per term. Under it, each course gets one expandable
            // header, followed by one row for each of its groups.
            groupsModel.groups
                ?.keys
                ?.sortedWith(ValueComparator<TermModel>())
                ?.reversed()
                ?.forEach { term ->
                    val sectionItem =
                        GenericListItemSection(getLocalizedString(term.name))
                    val groups = groupsModel.groups?.get(term).orEmpty()
                    // Groups of the term, keyed by course in order of first appearance
                    val perCourse =
                        mutableMapOf<String?, MutableList<GroupModel>>()
                    // mutableMapOf keeps insertion order. For example, groups of courses A, B, A
                    // give course A with two groups and then course B. Groups whose courseId is
                    // null all share the null key.
                    for (group in groups) {
                        perCourse.getOrPut(group.courseId) { mutableListOf() }.add(group)
                    }
                    for ((_, groupslist) in perCourse) {
                        // Every list holds at least one group, because getOrPut creates it just
                        // before the add, so first() never meets an empty list. The course header
                        // takes its name and id from that first group.
                        val first = groupslist.first()
                        val courseName = getLocalizedString(first.courseName)
                        groupsListItems.add(
                            ExpandableSectionItem(
                                courseName,
                                first.courseId,
                                sectionItem
                            )
                        )

                        for (group in groupslist) {
                            val classType = getLocalizedString(group.classType)
                            // If resources are unavailable, the second line falls back to empty
                            // text.
                            val groupNo =
                                requireContext().resources?.getString(R.string.fragment_groups_list_group_text, group.groupNumber) ?: ""
                            // Each row gets the term id and course id, with nulls dropped. It also
                            // gets a bundle with the two keys that openGroupDetails reads back on
                            // a tap.
                            groupsListItems.add(
                                ContentItem(
                                    classType,
                                    groupNo,
                                    null,
                                    listOfNotNull(term.termId, group.courseId),
                                    BundleBuilder.build(
                                        "GROUP_ID" to group.groupNumber,
                                        "COURSE_UNIT_ID" to group.courseUnitId
                                    ),
                                    sectionItem
                                )
                            )
                        }
                    }
                }
        } else {
            // Flat layout: terms are ordered with ByFieldComparator, not the ValueComparator used
            // by the grouped branch. Each group is a single row titled with its course name.
            groupsModel.groups
                ?.keys
                ?.sortedWith(ByFieldComparator<TermModel>())
                ?.reversed()
                ?.forEach { term ->

                    val sectionItem =
                        GenericListItemSection(getLocalizedString(term.name))
                    // The subtitle joins the class type, the formatted group text and the course
                    // id with commas, skipping nulls. For example, a null course id leaves two
                    // parts joined by one comma.
                    groupsModel.groups?.get(term).orEmpty().forEach { g ->
                        groupsListItems.add(
                            ContentItem(
                                getLocalizedString(g.courseName),
                                TextUtils.join(
                                    ", ",
                                    (listOfNotNull(
                                        getLocalizedString(g.classType),
                                        requireContext().resources?.getString(R.string.fragment_groups_list_group_text,
                                            g.groupNumber
                                        ), g.courseId
                                    ))
                                ),
                                null,
                                listOfNotNull(term.termId, g.courseId),
                                BundleBuilder.build(
                                    "GROUP_ID" to g.groupNumber,
                                    "COURSE_UNIT_ID" to g.courseUnitId
                                ),
                                sectionItem
                            )
                        )
                    }

                }
        }

        return groupsListItems
    }

    /**
     * Opens GroupFragment for a tapped row. It returns without navigating when COURSE_UNIT_ID or
     * GROUP_ID is missing or empty.
     */
    fun openGroupDetails(arguments: Bundle) {

        val courseUnitId = arguments.getString("COURSE_UNIT_ID")
        val groupId = arguments.getString("GROUP_ID")
        if (courseUnitId.isNullOrEmpty() || groupId.isNullOrEmpty()) {
            return
        }

        val groupFragment =
            GroupFragment().apply {
                // GroupFragment receives the group id under GROUP_NUMBER, not under the GROUP_ID
                // key used in the row bundle.
                this.arguments = BundleBuilder.build(
                    "COURSE_UNIT_ID" to courseUnitId,
                    "GROUP_NUMBER" to groupId
                )
            }
        addFragmentWithDefaults(groupFragment, parentFragmentManager)
    }
}
