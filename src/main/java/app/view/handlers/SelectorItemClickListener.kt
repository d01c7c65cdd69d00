/*
 * Handles a click on one selector entry. It first selects that index in the selector, then runs
 * the entry's callback with the index and its text view, so the callback runs after the selection
 * change.
 */
package app.view.handlers

import android.view.View
import android.widget.TextView
import pl.edu.velvaro.mobilny.base.components.SelectorView

class SelectorItemClickListener(
    private val selector: SelectorView,
    private val index: Int,
    private val item: Pair<*, (Int, TextView) -> Unit>,
    private val view: TextView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        selector.selectItem(index)
        item.second(index, view)
    }
}
