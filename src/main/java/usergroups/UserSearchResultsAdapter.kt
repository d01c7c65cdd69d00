/*
 * Shows paged search outcomes in a RecyclerView as a loading row, employee cards or student cards.
 * getItemViewType maps LoadingItem, EmployeeSearchResult and StudentSearchResult to codes 0, 1 and
 * 2. onCreateViewHolder builds the matching holder with full width and wrapped height, and
 * onBindViewHolder fills it and routes clicks to onItemSelected through SearchResultClickListener.
 * Any other item, holder or code throws.
 */
package usergroups

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingDataAdapter as h1_2
import app.search.EmployeeSearchResult
import app.search.LoadingItem
import app.search.Outcome
import app.search.StudentSearchResult
import app.search.SearchResultsAdapter.EmployeeViewHolder
import app.search.SearchResultsAdapter.ProgressViewHolder
import app.search.SearchResultsAdapter.SearchDiffCallback
import app.search.SearchResultsAdapter.StudentViewHolder
import search.SearchEmployeeCardView
import search.SearchUserCardView
import app.ui.views.NoElementsView

class UserSearchResultsAdapter(
    @Suppress("MemberVisibilityCanBePrivate")
    val emptyText: String,
    @Suppress("MemberVisibilityCanBePrivate") val onItemSelected: (Outcome<*>) -> Unit
) : h1_2<Outcome<*>, RecyclerView.ViewHolder>(SearchDiffCallback) {

    override fun getItemViewType(position: Int): Int {
        // item at the given position
        val item = getItem(position)
        // A null item from getItem, as with paging placeholders, also falls to the else branch and
        // throws.
        return when (item) {
            is LoadingItem -> 0
            is EmployeeSearchResult -> 1
            is StudentSearchResult -> 2
            else -> throw Exception("Invalid item type: ${getItem(position)}")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ProgressViewHolder -> {
                // The progress row shows emptyText through setTerm and ignores the item itself.
                holder.view.setTerm(emptyText)
            }
            is EmployeeViewHolder -> holder.view.run {
                // The cast matches because only code 1, an EmployeeSearchResult, creates this
                // holder.
                bind(item as EmployeeSearchResult, null, true)
                setOnClickListener(SearchResultClickListener(this@UserSearchResultsAdapter, item, 0))
            }
            is StudentViewHolder -> holder.view.run {
                bind(item as StudentSearchResult, null, true)
                setOnClickListener(SearchResultClickListener(this@UserSearchResultsAdapter, item, 1))
            }
            else -> {
                throw Exception("Invalid bind item type")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder = when (viewType) {
            0 -> ProgressViewHolder(NoElementsView(parent.context))
            1 -> EmployeeViewHolder(SearchEmployeeCardView(parent.context))
            2 -> StudentViewHolder(SearchUserCardView(parent.context))
            else -> throw Exception("Invalid create item type")
        }

        // Set here because the card views are built in code and have no layout params from a
        // parent.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )

        return holder
    }
}
