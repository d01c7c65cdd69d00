/*
 * Turns a tap on a test tree node into navigation, using the actionKind given at construction to
 * choose between a nested node list and the grading screen for the item. Each branch builds a new
 * fragment, passes node and user identifiers through string-keyed argument bundles, and hands it
 * to addFragmentWithDefaults on the hosting activity's fragment manager.
 */
package app.belnevik.view

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.belnevik.adapter.TestNodeItem
import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.welranor.TestGradingFragment
import pl.edu.velvaro.mobilny.welranor.TestNodesFragment
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeType
import pl.lodz.uni.musos.R

class TestNodeClickListener(private val item: TestNodeItem, private val owner: TestNodeFolderView, private val userId: String?, private val actionKind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Only 0 opens the folder listing; every other value, negative or positive, falls through
        // to the grading branch.
        when (actionKind) {
            0 -> {
                val title = owner.resources.getString(R.string.fragment_test_folder_title)

                val fragment = TestNodesFragment()
                fragment.arguments = bundleOf(
                        "TEST_ROOT_NODE_ID" to item.rootNodeId,
                        "TEST_NODE_CURRENT" to item.nodeId,
                        "TEST_NODE_TITLE" to title,
                        "TEST_USER_ID" to userId
                )

                // The owner's context must be a FragmentActivity, or this cast throws
                // ClassCastException when the tap happens.
                addFragmentWithDefaults(fragment, (owner.context as FragmentActivity).supportFragmentManager, true)
            }
            else -> {
                // GRADE nodes get the grades title, and every other type gets the task title.
                val titleRes = when (item.type) {
                    TestNodeType.GRADE -> R.string.fragment_employee_tests_grades_title
                    else -> R.string.fragment_employee_tests_task_title
                }

                val fragment = TestGradingFragment()
                fragment.arguments = bundleOf(
                        "TEST_NODE_CURRENT" to item.nodeId,
                        "TEST_NODE_TITLE" to owner.resources.getString(titleRes),
                        "TEST_USER_ID" to userId
                )

                addFragmentWithDefaults(fragment, (owner.context as FragmentActivity).supportFragmentManager, true)
            }
        }
    }

}
