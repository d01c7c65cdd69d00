/*
 * Click handler for one row of a SelectableMailAdapter: while selection is enabled, it toggles the
 * item in the shared selection list, redraws that row and reports the item's bundle.
 */
package ui.list

import android.view.View
import app.belnevik.model.ContentItem

class SelectItemClickListener(
    val adapter: SelectableMailAdapter,
    val item: ContentItem,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (adapter.selectionEnabled) {
            if (adapter.selectedItems.contains(item)) {
                adapter.selectedItems.remove(item)
            } else {
                adapter.selectedItems.add(item)
            }
            adapter.notifyItemRangeChanged(position, 1)
            adapter.onItemClick(item.arguments)
        }
    }
}
