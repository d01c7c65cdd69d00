/*
 * Forwards a click on a search result row to the adapter's onItemSelected with the row's Outcome.
 * Both type codes lead to the same call.
 */
package usergroups

import android.view.View
import app.search.Outcome

// type 0: employee result, 1: student result
class SearchResultClickListener(
    private val adapter: UserSearchResultsAdapter,
    private val item: Outcome<*>,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(type) {
            0 -> adapter.onItemSelected(item)
            else -> adapter.onItemSelected(item)
        }
    }
}
