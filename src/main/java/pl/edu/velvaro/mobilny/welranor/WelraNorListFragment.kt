/*
 * Builds the lecturer's test list from the TestsListCache that WelraNorListViewModel loads. Tests
 * are grouped by the term of their course edition, with one titled section per term in
 * TermOrderKeyComparator order. Each test becomes a searchable row. Clicking a row opens
 * TestNodesFragment for that test's root node, using the node id stored in the row's arguments.
 */
package pl.edu.velvaro.mobilny.welranor

import android.os.Bundle

import androidx.core.os.bundleOf

import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.format.getLocalizedString
import app.base.TimestampedModel
import app.util.addFragmentWithDefaults
import app.welranor.CourseNameComparator
import app.welranor.CourseTestCourseIdComparator
import app.welranor.RootNodeNameComparator
import app.welranor.TermOrderKeyComparator
import app.welranor.TestsListCache

import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R

class WelraNorListFragment : UsosListFragment<WelraNorListViewModel, TestsListCache>(WelraNorListViewModel::class) {
    override fun getTitleRes(): Int = R.string.fragment_employee_tests_list_title
    override val noItemsStringId: Int = R.string.fragment_tests_list_no_tests
    override val navItemId: Int = R.id.nav_employee_tests
    override val searchHintRes: Int = R.string.fragment_tests_search_hint

    override fun prepareElements(model: TestsListCache): List<ListItem> {
        val cache = model as TestsListCache
        val items = mutableListOf<ListItem>()

        // Tests without a term go under a null key, but the loop below visits only non-null terms,
        // so those tests produce no row.
        val testsByTerm = cache.tests.groupBy { it.courseEdition?.term?.id }
        val terms =
            cache.tests.mapNotNull { it.courseEdition?.term }.distinct()
                .sortedWith(TermOrderKeyComparator())

        for (term in terms) {
            val (termId, _, termName) = term
            val section = GenericListItemSection(getLocalizedString(termName))
            items += testsByTerm[termId].orEmpty()
                .sortedWith(
                    RootNodeNameComparator(
                        CourseNameComparator(CourseTestCourseIdComparator())
                    )
                )
                .map { test ->
                    val limitedToGroups = test.isLimitedToGroups == true
                    // Group numbers are deduplicated and sorted, so groups 3, 1, 3 give [1, 3] and
                    // groupsText "1, 3". Null classGroups give an empty list.
                    val groupNumbers =
                        test.classGroups?.mapNotNull { it.groupNumber }?.distinct()
                            ?.sorted()
                            .orEmpty()
                    val groupsText = groupNumbers.joinToString()
                    // An unlimited test shows the all-participants text. A limited test with no
                    // numbers shows the no-groups text. Otherwise the group count picks the plural
                    // form and is also the first format argument, followed by the joined numbers.
                    val participantsText =
                        when {
                            !limitedToGroups -> requireContext().getString(R.string.fragment_tests_list_all_participants)
                            groupNumbers.isEmpty() -> requireContext().getString(R.string.fragment_tests_list_limited_groups_no_groups)
                            else -> requireContext().resources?.getQuantityString(
                                R.plurals.fragment_tests_list_limited_groups,
                                groupNumbers.size,
                                groupNumbers.size,
                                groupsText
                            )
                        }
                    val courseSearchText = test.courseEdition?.course?.id
                    // listOfNotNull drops a null course id, so then only the participants text
                    // remains.
                    val subtitle =
                        listOfNotNull(participantsText, courseSearchText).joinToString()

                    ContentItem(
                        title = getLocalizedString(test.courseEdition?.course?.name),
                        description = subtitle,
                        keywords = listOfNotNull(
                            getLocalizedString(test.root?.name),
                            test.courseEdition?.course?.id,
                            getLocalizedString(test.courseEdition?.course?.name)
                        ),
                        arguments = bundleOf("NODE_ID" to test.root?.nodeId),
                        header = section
                    )
                }
        }

        return items
    }

    override fun onListItemClick(arguments: Bundle) {
        val rootNodeId = arguments.getString("NODE_ID")
        // A row whose root has no node id stores null, so clicking it does nothing. Otherwise the
        // node view is added with addToBackstack set to false.
        if (!rootNodeId.isNullOrEmpty()) {
            val fragment = TestNodesFragment()
            fragment.arguments = bundleOf("TEST_ROOT_NODE_ID" to rootNodeId)
            addFragmentWithDefaults(fragment, parentFragmentManager, addToBackstack = false)
        }
    }
}
