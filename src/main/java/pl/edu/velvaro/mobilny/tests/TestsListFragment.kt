/*
 * Builds the tests list, with one section per term and one row per test node. Terms come in the
 * reverse of TermOrderComparator's order. prepareElements turns the TestsListModel into
 * ContentItems and stores each node's id in the item's arguments under "NODE_ID". onListItemClick
 * reads that same key back and opens GarleZoFragment with it as "TEST_ROOT_NODE_ID", so the key
 * string must stay identical in both methods.
 */
package pl.edu.velvaro.mobilny.tests

import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import app.format.getLocalizedString
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.base.TimestampedModel
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.belnevik.TestLimitedGroupsMode
import pl.lodz.uni.musos.R
import app.garlezo.CourseIdComparator
import app.garlezo.CourseNameComparator
import app.garlezo.TermOrderComparator
import app.garlezo.TestNodeNameComparator
import app.garlezo.TestsListModel
import app.util.addFragmentWithDefaults

class TestsListFragment :
    UsosListFragment<TestsListViewModel, TestsListModel>(TestsListViewModel::class) {

    override fun getTitleRes() = R.string.fragment_tests_list_title
    override val navItemId = R.id.nav_tests
    override val noItemsStringId = R.string.fragment_tests_list_no_tests
    override val searchHintRes = R.string.fragment_tests_search_hint

    override fun prepareElements(model: TestsListModel): List<ContentItem> {
        model as TestsListModel

        val testsListItems = mutableListOf<ContentItem>()

        val tests = model.tests
        // A null terms map gives an empty list, so the screen gets no items at all, and no other
        // terms are read.
        val terms = tests.terms?.values?.sortedWith(TermOrderComparator())?.reversed() ?: emptyList()

        for (term in terms) {
            val section = GenericListItemSection(term.name.getLocalizedString())

            // Tests are looked up by term id, so a term with no entry yields null nodes and,
            // below, an empty item list. Nodes are ordered by TestNodeNameComparator, built around
            // CourseNameComparator, which in turn wraps CourseIdComparator.
            val nodes = tests.tests?.get(term.id)?.values?.sortedWith(
                TestNodeNameComparator(CourseNameComparator(CourseIdComparator()))
            )

            val sectionItems = nodes?.map { node ->
                val groupsText = when (node.limitedToGroups?.isLimited) {
                    TestLimitedGroupsMode.LIMITED -> {
                        // Null group numbers are dropped, then duplicates are removed and the rest
                        // sorted. For example [3, 1, 3, null] becomes [1, 3], joined as "1, 3",
                        // with a count of 2.
                        val groups = node.limitedToGroups?.limitedToGroups?.map { it.groupNumber }
                            ?.filterNotNull()?.distinct()?.sorted() ?: emptyList()
                        val groupsString = TextUtils.join(", ", groups)
                        if (groups.isNotEmpty()) {
                            // The group count is passed twice: once to pick the plural form and
                            // once as the first format argument, followed by the joined numbers.
                            requireContext().resources?.getQuantityString(
                                R.plurals.fragment_tests_list_limited_groups, groups.size,
                                groups.size, groupsString
                            )
                        } else {
                            // This is a LIMITED test whose group list is missing or holds only
                            // null numbers.
                            requireContext().getString(R.string.fragment_tests_list_limited_groups_no_groups)
                        }
                    }
                    else -> requireContext().getString(R.string.fragment_tests_list_all_participants)
                }

                val courseEdition = node.courseEdition
                // listOfNotNull skips a null groups text or course id. For example, "Groups: 1, 3"
                // plus course id "X" becomes "Groups: 1, 3, X".
                val subtitle = TextUtils.join(", ", listOfNotNull(groupsText, courseEdition?.courseId))

                // Every item of one term receives the same section object as its header.
                ContentItem(
                    title = node.courseEdition?.courseName.getLocalizedString(),
                    description = subtitle ?: "",
                    keywords = listOfNotNull(
                        node.name.getLocalizedString(),
                        node.courseEdition?.courseId,
                        node.courseEdition?.courseName.getLocalizedString()
                    ),
                    arguments = bundleOf("NODE_ID" to node.nodeId),
                    header = section
                )
            } ?: emptyList()

            // A term whose tests are missing or empty adds no items, so its section object is
            // never attached to anything.
            if (sectionItems.isNotEmpty()) {
                testsListItems.addAll(sectionItems)
            }
        }

        return testsListItems
    }

    override fun onListItemClick(arguments: Bundle) {
        val nodeId = arguments.getString("NODE_ID")

        // A missing or empty id makes the click do nothing.
        if (!nodeId.isNullOrEmpty()) {
            addFragmentWithDefaults(
                GarleZoFragment().apply { this.arguments = bundleOf("TEST_ROOT_NODE_ID" to nodeId) },
                activity?.supportFragmentManager, true
            )
        }
    }
}
