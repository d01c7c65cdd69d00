/*
 * Shows a flat array of list items in a RecyclerView: each item's class picks a view type,
 * onCreateViewHolder builds the matching view, and onBindViewHolder fills it from the item at that
 * position. Grade rows use an editable view that reads a StudentGrade and saved state from the
 * item's argument bundle, and grade edits are passed on through the supplied callback. The summary
 * row counts how many grade rows carry each symbol listed in gradeValues and draws those counts as
 * a chart. The type constants tie getItemViewType, onCreateViewHolder and the holder checks in
 * onBindViewHolder together, so all three must stay in step.
 */
package app.grades

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.animation.ClickHandler
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.GenericListItemSpace
import app.belnevik.model.GenericListNoItems
import app.belnevik.model.ListItem
import app.models.GradeSessionEditModel
import app.ui.grades.GradeEditSessionView
import app.ui.grades.GradesInfoView
import app.ui.views.NoElementsView
import app.ui.views.SpaceView
import app.ui.views.TermView
import pl.edu.velvaro.mobilny.entities.examrep.GradeValue
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView
import pl.lodz.uni.musos.R

class GradesAdapter(
    private val items: Array<ListItem>,
    private val gradeValues: List<GradeValue>,
    private val onGradeSaveRequested: (GradeSessionEditModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every item must be one of these five classes; any other class throws, so a list holding one
     * will fail as soon as it is laid out.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return when (item) {
            is GenericListItemSection -> TYPE_HEADER
            is ContentItem -> TYPE_GRADE
            is ListItemInfo -> TYPE_SUMMARY
            is GenericListNoItems -> TYPE_NOTE
            is GenericListItemSpace -> TYPE_SPACE
            else -> throw Exception("Invalid item type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderHolder -> {
                val headerItem = items[position] as GenericListItemSection
                holder.view.setTerm(headerItem.sectionTitle)
            }

            is GradeHolder -> {
                val gradeItem = items[position] as ContentItem

                // Each ContentItem must carry a StudentGrade serialized under "GRADE", or this
                // cast throws.
                val grade = gradeItem.arguments.getSerializable("GRADE") as StudentGrade
                holder.view.apply {
                    bindGrade(grade, gradeValues)

                    sessionTitle.text = gradeItem.title

                    // The item's bundle is read back after the grade is bound, so state kept in it
                    // is applied on top of the bound grade.
                    restoreState(gradeItem.arguments)
                    // The callback is set again on every bind because a holder can be reused for a
                    // different grade row.
                    this.onGradeSaveRequested = this@GradesAdapter.onGradeSaveRequested
                }
            }

            is SummaryHolder -> {
                val summaryItem = items[position] as ListItemInfo
                // Gathers the StudentGrade of every ContentItem in the whole list, skipping
                // headers, notes and other rows, and groups them by symbol; grades with no value
                // go under a null key.
                val gradesBySymbol = items.mapNotNull {
                    val contentItem = it as? ContentItem
                    val gradeStudent = contentItem?.arguments?.getSerializable("GRADE") as StudentGrade?
                    gradeStudent
                }.groupBy { grade -> grade.gradeValue?.symbol }
                val symbols = gradeValues.mapNotNull { gradeDescription -> gradeDescription.symbol }
                // Counts follow the order of gradeValues: with symbols ["5", "4", "3"] and two
                // grades of "5", stats is [("5", 2), ("4", 0), ("3", 0)]. Grades whose symbol is
                // null or absent from gradeValues are left out.
                val stats = symbols.map { symbol -> symbol to (gradesBySymbol[symbol]?.size ?: 0) }

                holder.view.apply {
                    val notNullElements = summaryItem.elements.filter { it.second != null }
                    val info = notNullElements.filter { it.second != null }

                    title.text = summaryItem.title
                    courseId.text = summaryItem.courseId
                    termId.text = summaryItem.termId
                    informationContainer.run {
                        removeAllViews()
                        info.forEach {
                            addView(
                                InfoLineView(context).apply {
                                    // Each non-null value is cast to String, so any other type
                                    // throws here.
                                    setInfo(it.first, it.second as String)
                                })
                        }
                        // With no info lines, the container is hidden rather than left empty.
                        visibility = if (!info.isEmpty()) View.VISIBLE else View.GONE
                    }

                    expandButton.visibility = View.VISIBLE
                    titleContainer.setOnClickListener(ClickHandler(holder.view))
                    chart.showDistribution(stats)
                    // The expanded state comes from the item rather than the view, so a reused
                    // view shows the state that was stored for this item.
                    extendedContainer.visibility = if (summaryItem.opened) View.VISIBLE else View.GONE
                    expandButton.contentDescription =
                        if (summaryItem.opened) context.getString(R.string.accessibility_hide) else context.getString(R.string.accessibility_expand)
                }
            }

            is NoteHolder -> {
                val note = items[position] as GenericListNoItems
                holder.view.setTerm(note.text)
            }

            is BaseListAdapter.EmptyHolder -> {}

            else -> throw Exception("Invalid bind item type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row fills the list's width and wraps its content's height.
        val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        val holder = when (viewType) {
            TYPE_HEADER -> HeaderHolder(TermView(parent.context).apply { layoutParams = params })
            TYPE_GRADE -> GradeHolder(GradeEditSessionView(parent.context).apply {
                layoutParams = params
            })

            TYPE_SUMMARY -> SummaryHolder(GradesInfoView(parent.context).apply {
                layoutParams = params
            })

            TYPE_NOTE -> NoteHolder(NoElementsView(parent.context).apply {
                layoutParams = params
            })

            // Space rows use the shared EmptyHolder, which onBindViewHolder leaves untouched.
            TYPE_SPACE -> BaseListAdapter.EmptyHolder(SpaceView(parent.context).apply {
                layoutParams = params
            })

            else -> throw Exception("Invalid create item type")
        }

        return holder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is GradeHolder) {
            // A grade view saves its state before the holder is reused for another row.
            holder.view.saveState()
        }
        if (holder is SummaryHolder) {
            // Remember whether the summary was expanded so it is restored on rebind
            val isExtended = holder.view.extendedContainer.visibility == View.VISIBLE
            // The expanded state is written only when the first item in the list is the
            // ListItemInfo.
            val item = items.getOrNull(0)
            if (item is ListItemInfo) {
                item.opened = isExtended
            }
        }
    }

    class HeaderHolder(val view: TermView) : RecyclerView.ViewHolder(view)
    class GradeHolder(val view: GradeEditSessionView) : RecyclerView.ViewHolder(view)
    class SummaryHolder(val view: GradesInfoView) : RecyclerView.ViewHolder(view)
    class NoteHolder(val view: NoElementsView) : RecyclerView.ViewHolder(view)

    /**
     * Only distinct values matter; they are used solely to pick a holder.
     */
    private companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_GRADE = 2
        private const val TYPE_SUMMARY = 3
        private const val TYPE_NOTE = 4
        private const val TYPE_SPACE = 5
    }
}
