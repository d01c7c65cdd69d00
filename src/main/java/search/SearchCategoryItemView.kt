/*
 * Search list row that inflates the category layout into itself and exposes its title text and
 * "more" button for an adapter to fill in.
 */
package search

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import pl.lodz.uni.musos.R

class SearchCategoryItemView(context: Context) : FrameLayout(context) {
    val textViewCategory: TextView
    val textViewMoreText: Button

    init {
        // Passing this as root attaches the inflated views as children, so the lookups below only
        // succeed after this call.
        LayoutInflater.from(context).inflate(R.layout.fragment_search_list_item_category, this)
        textViewCategory = findViewById(R.id.textViewCategory)
        textViewMoreText = findViewById(R.id.textViewMoreText)
    }

    companion object {
        const val TYPE = 0
    }
}
