/*
 * Feeds a RecyclerView from an array of test list items, showing node rows as folder views and
 * info rows as statistics views. getItemViewType maps each item's class to a view type,
 * onCreateViewHolder builds the matching view, and onBindViewHolder casts the item back to fill
 * it, so all three must agree on the mapping. Folder and root nodes get an arrow icon and a click
 * listener built with 0, while other nodes get an edit icon and one built with 1. Statistics
 * loading and visibility toggles go to callbacks supplied by the caller.
 */
package app.belnevik.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.view.TestNodeClickListener
import app.belnevik.view.TestNodeFolderView
import app.belnevik.view.TestNodeInfoView2
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeType
import pl.lodz.uni.musos.R

/**
 * The adapter only reads items and never changes them, so rows follow the caller's array; nodeType
 * is only passed on to statistics rows.
 */
class TestNodeAdapter(
    private val items: Array<TestListItem>,
    private val nodeType: TestNodeType?,
    private val testId: String?,
    private val onStatisticsLoadRequested: (String, ((List<TestNodeStats>) -> Unit)) -> Unit,
    private val onVisibilityChanged: (String, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_NODE = 0
        private const val VIEW_TYPE_STATS = 1
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only TestNodeItem and TestNodeInfo are accepted; any other TestListItem, such as a grade or
     * points item, throws here before a view is built.
     */
    override fun getItemViewType(position: Int): Int {
        return when(items[position]) {
            is TestNodeItem -> VIEW_TYPE_NODE
            is TestNodeInfo -> VIEW_TYPE_STATS
            else -> throw Exception("Invalid item type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is NodeViewHolder -> {
                val item = items[position] as TestNodeItem
                val view = holder.nodeView
                val fusosTestId = testId
                val testNode = item

                view.folderName.text = testNode.title
                // The eye icon and its accessibility text follow the node's current visibility.
                if (testNode.isVisible) {
                    view.resultsVisibility.setImageResource(R.drawable.ic_visibility_grey600_24dp)
                    view.resultsVisibility.contentDescription = view.context.getString(R.string.fragment_tests_item_visible_access)
                } else {
                    view.resultsVisibility.setImageResource(R.drawable.ic_visibility_off_grey600_24dp)
                    view.resultsVisibility.contentDescription = view.context.getString(R.string.fragment_tests_item_invisible_access)
                }

                // FOLDER and ROOT share the open-folder branch; every other type falls to the edit
                // branch.
                when (testNode.type) {
                    TestNodeType.FOLDER, TestNodeType.ROOT -> {
                        view.openDetails.setImageResource(R.drawable.ic_arrow_right_black_24dp)
                        view.openDetails.contentDescription = view.context.getString(R.string.fragment_tests_open_folder_access)
                        view.folderContainer.setOnClickListener(TestNodeClickListener(testNode, view,
                                fusosTestId, 0))
                    }
                    else -> {
                        view.openDetails.setImageResource(R.drawable.ic_edit_24dp)
                        view.openDetails.contentDescription = view.context.getString(R.string.fragment_employee_tests_edit_results_access)
                        view.folderContainer.setOnClickListener(TestNodeClickListener(testNode, view,
                                fusosTestId, 1))
                    }
                }
            }
            is StatisticsViewHolder -> {
                // The cast holds because this holder type is only created for TestNodeInfo
                // positions.
                val info = items[position] as TestNodeInfo
                holder.statisticsView.bindNode(info, nodeType)
                // Sends the inverted flag, so a visible node asks for false; the item itself is
                // not updated here.
                holder.statisticsView.setVisibilityListener {
                    // Throws if the info row has no node id.
                    onVisibilityChanged(info.nodeId!!, !info.isVisible)
                }
                // Set again on every bind so a recycled view calls this adapter's loader.
                holder.statisticsView.onStatisticsLoadRequested = onStatisticsLoadRequested
            }
            else -> throw Exception("Invalid bind item type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both view types fill the parent's width and wrap their content's height.
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)

        return when(viewType) {
            VIEW_TYPE_NODE -> NodeViewHolder(TestNodeFolderView(parent.context).apply { this.layoutParams = layoutParams })
            VIEW_TYPE_STATS -> StatisticsViewHolder(TestNodeInfoView2(parent.context).apply { this.layoutParams = layoutParams })
            else -> throw Exception("Invalid create item type")
        }
    }

    class NodeViewHolder(val nodeView: TestNodeFolderView) :
            RecyclerView.ViewHolder(nodeView)

    class StatisticsViewHolder(val statisticsView: TestNodeInfoView2) :
            RecyclerView.ViewHolder(statisticsView)

}
