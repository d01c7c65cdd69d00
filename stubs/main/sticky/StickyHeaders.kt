// Stands in for the sticky section headers library (not served here): an adapter that groups its
// rows into sections by id, and an item decoration that keeps the current section's header view
// drawn at the top of the list while its rows scroll under it.
package sticky

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface StickyHeaderAdapter<T : RecyclerView.ViewHolder> {
    /** Section id of the row at [position]; a negative id means the row has no header. */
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

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(top)
        if (position == RecyclerView.NO_POSITION) return
        val id = adapter.getSectionId(position)
        if (id < 0) return
        val header = headerFor(parent, position, id)
        // The next section's first row pushes the header up as it arrives.
        var offset = 0
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(child)
            if (childPosition == RecyclerView.NO_POSITION) continue
            if (adapter.getSectionId(childPosition) != id) {
                offset = minOf(0, child.top - header.height)
                break
            }
        }
        c.save()
        c.translate(0f, offset.toFloat())
        header.draw(c)
        c.restore()
    }
}
