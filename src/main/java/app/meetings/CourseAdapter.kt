/*
 * Shows a fixed list of course entries, one CourseItemView per row, each bound from its item's
 * content, and passes NoOpBundleAction to the base adapter.
 */
package app.meetings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.NoOpBundleAction

class CourseAdapter(
    items: List<CartMeetingCourseItem>
) : BaseListAdapter(
    items, NoOpBundleAction
) {

    class CourseViewHolder(val item: CourseItemView) : RecyclerView.ViewHolder(item)

    /**
     * Ignores viewType and always builds a CourseViewHolder, so onBindViewHolder can cast every
     * holder without a check.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CourseItemView(parent.context).apply {
            layoutParams = createLayoutParams()
        }.run { CourseViewHolder(this) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CourseViewHolder).item.setItemDataView((items[position] as CartMeetingCourseItem).content)
    }

    // every row of this list is a course entry
    override fun getItemViewType(position: Int): Int {
        return 2
    }
}
