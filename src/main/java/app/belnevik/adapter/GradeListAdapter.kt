/*
 * Shows a RecyclerView list that mixes student points rows, student grade rows and test-node
 * statistics rows. Each item's class picks a view type, and each view type picks a holder. Binding
 * fills the views from the stored server data. It then lays any unsaved edits kept on the item
 * (newPoints, newGrade, newComment, newPrivateComment) over them, so a rebound row shows what was
 * typed. Edits leave through onPointsUpdated and onGradeUpdated, and statistics loading goes
 * through onStatisticsLoadRequested. Any other item type is handled by BaseListAdapter.
 */
package app.belnevik.adapter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ListItem
import app.belnevik.view.ActionClickListener
import app.belnevik.view.EditPointsView
import app.belnevik.view.GradeEditView
import app.belnevik.view.GradesInfoView
import app.belnevik.view.PointsEditClickListener
import app.belnevik.view.TestNodeInfoView2
import app.belnevik.view.TestNodeItemView
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeType
import pl.lodz.uni.musos.R

/**
 * nodeType only chooses which statistics view is built. The callbacks are handed to views, which
 * call them themselves.
 */
class GradeListAdapter(
    items: List<ListItem>,
    private val nodeType: TestNodeType?,
    private val onStatisticsLoadRequested: (String, (List<TestNodeStats>) -> Unit) -> Unit,
    private val onGradeUpdated: (StudentGradeItem) -> Unit,
    private val onPointsUpdated: (StudentPointsItem) -> Unit,
    val onVisibilityChangedListener: (String, Boolean) -> Unit
): BaseListAdapter(items, NoOpBundleCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Each code here must match what getItemViewType returns for the same item class, or the
        // cast in onBindViewHolder fails.
        return when(viewType) {
            ITEM_TEST_POINTS -> {
                val itemView = EditPointsView(parent.context)
                itemView.applyLayoutParams()
                PointsViewHolder(itemView)
            }
            ITEM_TEST_GRADE -> {
                val itemView = GradeEditView(parent.context)
                itemView.applyLayoutParams()
                GradeViewHolder(itemView)
            }
            ITEM_STATS -> {

                val params = createLayoutParams()
                // GRADE nodes get GradesInfoView. Every other type, including a null nodeType,
                // gets TestNodeInfoView2.
                val view: TestNodeItemView = when (nodeType) {
                    TestNodeType.GRADE -> GradesInfoView(parent.context)
                    else -> TestNodeInfoView2(parent.context)
                }
                view.layoutParams = params
                // The view gets the loader itself, so it can request statistics for a node and
                // receive the list through the inner callback.
                view.onStatisticsLoadRequested = onStatisticsLoadRequested
                StatisticsViewHolder(view)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The item's class alone picks the type. Anything that is not one of these three classes
        // keeps the base adapter's type.
        return when(items[position]) {
            is StudentPointsItem -> ITEM_TEST_POINTS
            is StudentGradeItem -> ITEM_TEST_GRADE
            is TestNodeInfo -> ITEM_STATS
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An em dash stands in for a summary value that is missing.
        val dash = "\u2014"
        when (holder) {
            is PointsViewHolder -> {
                val state = items[position] as StudentPointsItem
                val view = holder.view
                // Builds "last first" and drops null parts. A student with only a first name shows
                // just that, and a null student shows an empty string.
                val name = listOfNotNull(
                    state.points.student?.lastName,
                    state.points.student?.firstName
                ).joinToString(" ")
                val currentGrade = state.points.points?.toString()
                val automaticPoints = state.points.automaticPoints?.toString()

                view.studentNameView.text = name
                view.summaryPointsView.text = currentGrade ?: dash

                // Joins the grader's "first last" and lastChanged on separate lines. If both are
                // empty, the text becomes null, so setInfo gets no text rather than a blank one.
                val gradeInfoText = listOfNotNull(
                    listOfNotNull(
                        state.points.grader?.firstName,
                        state.points.grader?.lastName
                    ).joinToString(" "),
                    state.points.lastChanged
                ).joinToString("\n").let { if (it.isBlank()) null else it }
                view.gradeInfoLine.setInfo(
                    view.context.getString(R.string.fragment_grades_lecturer),
                    gradeInfoText)

                view.automaticPointsView.text = automaticPoints ?: ""
                // The automatic points row is removed from the layout when the server sent no
                // automatic value.
                view.automaticPointsContainer.visibility =
                    if (automaticPoints != null) View.VISIBLE else View.GONE

                // When the server gives no editable flag, the row is treated as editable.
                val isEditable = state.points.isEditable ?: true

                view.commentView.setContentTextWithEditable(state.points.comment, isEditable)
                view.taskPointsView.setContentTextWithEditable(currentGrade, isEditable)

                view.taskPointsView.isVisible = isEditable
                view.saveGradeButton.isVisible = isEditable

                // Resets the save button for the fresh bind before any draft values are put back.
                view.updateSaveButton(false)

                // If some part of the expanded area can show, a click opens editing and the expand
                // button appears. Otherwise the click only calls setExpandable, and INVISIBLE
                // keeps the button's space so rows stay aligned.
                val anyVisible = listOf(view.taskPointsView, view.commentView, view.gradeInfoLine, view.saveGradeButton).any {
                    it.isVisible
                }
                if (anyVisible) {
                    view.gradeContainer.setOnClickListener(PointsEditClickListener(view, 0))
                    view.showMoreButton.visibility = View.VISIBLE
                } else {
                    view.gradeContainer.setOnClickListener { GradeEditView.setExpandable(it) }
                    view.showMoreButton.visibility = View.INVISIBLE
                }
                view.currentState = state

                // Recycled views may carry another row's expansion, so visibility is made to match
                // the item's expanded flag. It is only written when it differs.
                if (state.expanded && view.extendedContainer.visibility == View.GONE) {
                    view.extendedContainer.visibility = View.VISIBLE
                } else if (!state.expanded && view.extendedContainer.visibility != View.GONE) {
                    view.extendedContainer.visibility = View.GONE
                }

                // Drafts are applied after setContentTextWithEditable, so they override the server
                // values just written.
                if (state.newPoints != null) {
                    view.taskPointsView.setContentText(state.newPoints)
                }
                if (state.newComment != null) {
                    view.commentView.setContentText(state.newComment)
                }
                // Reassigned on every bind, because a recycled view may have been built for
                // another row.
                view.onPointsUpdated = onPointsUpdated
            }
            is GradeViewHolder -> {
                val state = items[position] as StudentGradeItem
                val view = holder.view
                val name = listOfNotNull(
                    state.grade.student?.lastName,
                    state.grade.student?.firstName
                ).joinToString(" ")
                val currentGrade = state.grade.gradeValue?.symbol
                val automaticGrade = state.grade.automaticGradeValue?.symbol
                // A grade type with no value list gives an empty selector rather than failing.
                val possibleGrades = state.gradeType.values ?: emptyList()

                view.studentNameView.text = name
                view.summaryPointsView.text = currentGrade ?: dash

                val gradeInfoText = listOfNotNull(
                    listOfNotNull(
                        state.grade.grader?.firstName,
                        state.grade.grader?.lastName
                    ).joinToString(" "),
                    state.grade.lastChanged
                ).joinToString("\n").let { if (it.isBlank()) null else it }
                view.gradeInfoLine.setInfo(
                    view.context.getString(R.string.fragment_grades_lecturer),
                    gradeInfoText)

                if (automaticGrade == null) {
                    view.automaticGradeContainer.visibility = View.GONE
                } else {
                    view.automaticGradeContainer.visibility = View.VISIBLE
                    view.automaticGradeView.text = automaticGrade
                }

                val isEditable = state.grade.isEditable ?: true

                view.commentView.setContentTextWithEditable(state.grade.comment, isEditable)
                view.privateCommentView.setContentTextWithEditable(state.grade.privateComment, isEditable)

                view.gradeSelectView.isVisible = isEditable
                // Grade values without a symbol are dropped, and the current symbol (null if none)
                // is preselected.
                view.gradeSelectView.setGrades(possibleGrades.mapNotNull { it.symbol }, currentGrade)
                view.saveButton.isVisible = isEditable

                view.updateSaveButton(false)

                // Uses the same rule as the points row: the private comment field does not affect
                // whether the row can expand.
                val anyVisible = listOf(view.gradeSelectView, view.commentView, view.gradeInfoLine, view.saveButton).any {
                    it.isVisible
                }
                if (anyVisible) {
                    view.gradeContainer.setOnClickListener(ActionClickListener(view, 0))
                    view.expandButton.visibility = View.VISIBLE
                } else {
                    view.gradeContainer.setOnClickListener { GradeEditView.setExpandable(it) }
                    view.expandButton.visibility = View.INVISIBLE
                }
                view.currentState = state

                if (state.expanded && view.extendedContainer.visibility == View.GONE) {
                    view.extendedContainer.visibility = View.VISIBLE
                } else if (!state.expanded && view.extendedContainer.visibility != View.GONE) {
                    view.extendedContainer.visibility = View.GONE
                }

                // A grade chosen but not yet saved replaces the preselected server grade.
                if (state.newGrade != null) {
                    view.gradeSelectView.selectGrade(state.newGrade)
                }
                if (state.newComment != null) {
                    view.commentView.setContentText(state.newComment)
                }
                if (state.newPrivateComment != null) {
                    view.privateCommentView.setContentText(state.newPrivateComment)
                }
                holder.view.onGradeUpdated = onGradeUpdated
            }
            is StatisticsViewHolder -> {
                val state = items[position] as TestNodeInfo
                val view = holder.view
                view.bindNode(state, nodeType)
                view.setVisibilityListener {
                    // Asks to flip the node's visibility, passing the opposite of the item's
                    // current isVisible. The !! throws if the item has no nodeId.
                    onVisibilityChangedListener(state.nodeId!!, !state.isVisible)
                }
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Before a points or grade view is reused for another position, its current inputs are handed
     * to the view's own save or read method. Statistics views need no such step.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is PointsViewHolder) {
            holder.view.saveInputs()
        }
        if (holder is GradeViewHolder) {
            holder.view.readCurrentState()
        }
    }

    /**
     * Bundle callback that ignores the bundle it gets.
     */
    object NoOpBundleCallback: (Bundle) -> Unit {
        override fun invoke(it: Bundle) {
        }
    }

    /**
     * Each holder keeps its view typed, so binding reaches view fields without casting.
     */
    class PointsViewHolder(val view: EditPointsView) : RecyclerView.ViewHolder(view)

    class GradeViewHolder(val view: GradeEditView) : RecyclerView.ViewHolder(view)

    class StatisticsViewHolder(val view: TestNodeItemView) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * The three codes are distinct, so each item class maps to exactly one holder type.
         */
        const val ITEM_TEST_GRADE = 1011
        const val ITEM_TEST_POINTS = 1010
        const val ITEM_STATS = 1012
    }
}
