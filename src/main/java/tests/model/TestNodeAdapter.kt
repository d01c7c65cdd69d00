/*
 * Shows a fixed list of test-tree items in a RecyclerView, using one of four views built in code
 * and chosen by the item's class. getItemViewType and onBindViewHolder test the classes in the
 * same order. For a folder info, folder, grade or NodeStatsModel item, the view made in
 * onCreateViewHolder therefore matches the cast done while binding. statsLoader is not called
 * here: it is handed to the info, grade and points views as onStatisticsLoadRequested, together
 * with the item they show.
 */
package tests.model

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.animation.ClickHandler
import app.tests.node.FolderNodeView
import app.tests.node.GradesNodeView
import app.tests.node.PointsNodeView
import app.tests.node.ToggleClickListener
import app.ui.clicks.ClickDispatcher
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats
import pl.edu.velvaro.mobilny.tests.views.TestNodeInfoView
import pl.lodz.uni.musos.R

/**
 * The student's test tree rows: the folder header, folders (a click opens the folder), points
 * tasks and grade nodes (a click shows their details and the distribution, loaded through
 * [statsLoader]).
 */
class TestNodeAdapter(
    private val items: List<TestListItem>,
    private val statsLoader: (String, (List<TestNodeStats>) -> Unit) -> Unit
) : RecyclerView.Adapter<TestNodeAdapter.Holder>() {

    /**
     * Holds only the row view; each bind casts it back to the view class chosen for that
     * position's type.
     */
    class Holder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    /**
     * Any item that is not one of the first three classes gets the points type, whose view is
     * bound only for a NodeStatsModel.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is TestFolderInfo -> TYPE_INFO
        is TestFolder -> TYPE_FOLDER
        is TestGrade -> TYPE_GRADE
        else -> TYPE_POINTS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = when (viewType) {
            TYPE_INFO -> TestNodeInfoView(parent.context, null)
            TYPE_FOLDER -> FolderNodeView(parent.context)
            TYPE_GRADE -> GradesNodeView(parent.context)
            else -> PointsNodeView(parent.context)
        }
        // RecyclerView expects RecyclerView.LayoutParams on its children, and these views are not
        // inflated against the parent. Rows therefore get them here: full width, and the height
        // their content needs.
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.view
        val context = view.context
        when (val item = items[position]) {
            is TestFolderInfo -> with(view as TestNodeInfoView) {
                node = item
                onStatisticsLoadRequested = statsLoader
                titleView.text = item.title
                setCourseId(item.courseId)
                setTermId(item.term)
                setInformations(item.elements)
                expandButton.setOnClickListener(ToggleClickListener(this, 1))
            }
            is TestFolder -> with(view as FolderNodeView) {
                folderName.text = item.title
                // A null result leaves the text empty instead of keeping a recycled row's old
                // value. toPlainString avoids exponent notation, so a BigDecimal of 1E+1 shows as
                // 10.
                resultPoints.text = item.result?.let {
                    context.getString(R.string.fragment_tests_result_pts, it.toPlainString())
                } ?: ""
                // The not-visible icon appears exactly when isResultVisible is false; both
                // branches are set because views are reused.
                resultNotVisibleIcon.visibility = if (item.isResultVisible) View.GONE else View.VISIBLE
                folderContainer.contentDescription = context.getString(R.string.fragment_tests_open_folder_access)
                folderContainer.setOnClickListener(ClickDispatcher(item, this))
            }
            is TestGrade -> with(view as GradesNodeView) {
                node = item
                onStatisticsLoadRequested = statsLoader
                nodeName.text = item.title
                gradeSymbol.text = item.grade ?: ""
                gradeNotVisibleIcon.visibility = if (item.isResultVisible) View.GONE else View.VISIBLE
                showLine(modificationDateWrapper, modificationDate, item.date)
                showLine(graderNameWrapper, graderName, item.graderName)
                showLine(commentWrapper, comment, item.comment)
                basicPointsInfoContainer.setOnClickListener(ClickHandler(this))
            }
            is NodeStatsModel -> with(view as PointsNodeView) {
                statsModel = item
                onStatisticsLoadRequested = statsLoader
                nodeNameView.text = item.title
                summaryPointsView.text = item.points?.let {
                    context.getString(R.string.fragment_tests_result_pts, it.toPlainString())
                } ?: ""
                notVisibleIcon.visibility = if (item.isResultVisible) View.GONE else View.VISIBLE
                // signum() compares by value, so a minimum of 0 or 0.00 counts as zero. For
                // example, min 0 and max 10 give the max-only string with "10", while min 2 and
                // max 10 fill both placeholders.
                pointsLimitsView.text = if (item.minPoints.signum() == 0) {
                    context.getString(R.string.fragment_tests_pts_max_limit, item.maxPoints.toPlainString())
                } else {
                    context.getString(
                        R.string.fragment_tests_pts_min_max_limit,
                        item.minPoints.toPlainString(),
                        item.maxPoints.toPlainString()
                    )
                }
                showLine(modificationDateWrapper, modificationDateView, item.date)
                showLine(graderNameWrapper, graderNameView, item.graderName)
                showLine(commentWrapper, commentView, item.comment)
                basicPointsInfo.setOnClickListener(ClickHandler(this))
            }
        }
    }

    /** A blank value hides its line. */
    private fun showLine(wrapper: View, textView: android.widget.TextView, value: String) {
        // The text is set even when the line is hidden, so a reused row never shows an earlier
        // item's value.
        textView.text = value
        wrapper.visibility = if (value.isBlank()) View.GONE else View.VISIBLE
    }

    /**
     * View type ids, used only by getItemViewType and onCreateViewHolder; they just need to be
     * distinct.
     */
    companion object {
        private const val TYPE_INFO = 0
        private const val TYPE_FOLDER = 1
        private const val TYPE_GRADE = 2
        private const val TYPE_POINTS = 3
    }
}
