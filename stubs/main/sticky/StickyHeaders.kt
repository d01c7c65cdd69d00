// Stands in for the sticky section headers library (not served here): an adapter that groups its
// rows into sections by id, and an item decoration that makes room above the first row of each
// section and draws that section's header view there, keeping the current section's header pinned
// at the top of the list while its rows scroll under it, pushed up by the next section's header.
package sticky

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface StickyHeaderAdapter<T : RecyclerView.ViewHolder> {
    /** Section id of the row at [position]; [StickyHeaderDecoration.NO_HEADER_ID] means the row has no header. */
    fun getSectionId(position: Int): Long
    fun createSectionHolder(parent: ViewGroup): T
    fun bindSectionHolder(sectionHolder: T, position: Int)
}

class StickyHeaderDecoration(private val adapter: StickyHeaderAdapter<RecyclerView.ViewHolder>) :
    RecyclerView.ItemDecoration() {
    private val holders = HashMap<Long, RecyclerView.ViewHolder>()

    private fun headerFor(parent: RecyclerView, position: Int, id: Long): View {
        val holder = holders.getOrPut(id) { adapter.createSectionHolder(parent) }
        adapter.bindSectionHolder(holder, position)
        val view = holder.itemView
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }

    /** True when the row at [position] has a section and the row before it is of another one. */
    private fun startsSection(position: Int): Boolean {
        val id = adapter.getSectionId(position)
        return id != NO_HEADER_ID && (position == 0 || adapter.getSectionId(position - 1) != id)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val top = if (position != RecyclerView.NO_POSITION && startsSection(position))
            headerFor(parent, position, adapter.getSectionId(position)).height
        else 0
        outRect.set(0, top, 0, 0)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var sticky = -1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val id = adapter.getSectionId(position)
            // The top row's section keeps its header at the top; every other section's header
            // is drawn in the room made above its first row.
            if (sticky == -1) sticky = i else if (!startsSection(position)) continue
            if (id == NO_HEADER_ID) continue
            val header = headerFor(parent, position, id)
            var top = child.top - header.height
            if (i == sticky) {
                top = maxOf(0, top)
                // The next section's header pushes this one up as it arrives.
                for (j in i + 1 until parent.childCount) {
                    val next = parent.getChildAt(j)
                    val nextPosition = parent.getChildAdapterPosition(next)
                    if (nextPosition == RecyclerView.NO_POSITION || !startsSection(nextPosition)) continue
                    val nextHeight = headerFor(parent, nextPosition, adapter.getSectionId(nextPosition)).height
                    top = minOf(top, next.top - nextHeight - header.height)
                    break
                }
            }
            c.save()
            c.translate(0f, top.toFloat())
            header.draw(c)
            c.restore()
        }
    }

    companion object {
        const val NO_HEADER_ID = -1L
    }
}
