/*
 * Supplies the load-state row of a paged list as a single indeterminate ProgressBar. The Paging
 * LoadStateAdapter is imported under the alias d0_2.
 */
package app.search

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter as d0_2
import androidx.recyclerview.widget.RecyclerView

class LoadingAdapter : d0_2<LoadingAdapter.LoadingViewHolder>() {

    /**
     * One spinner row while a page loads; the paging library shows the row only for Loading (and
     * Error) states.
     */
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadingViewHolder =
        LoadingViewHolder(ProgressBar(parent.context).apply {
            // The width fills the list and the height wraps the spinner.
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            isIndeterminate = true
        })

    override fun onBindViewHolder(holder: LoadingViewHolder, loadState: LoadState) {
        // The bar is visible only while loading. An Error state gets a row with the bar GONE,
        // which takes up no space.
        holder.progressBar.visibility = if (loadState is LoadState.Loading) ProgressBar.VISIBLE else ProgressBar.GONE
    }

    class LoadingViewHolder(val progressBar: ProgressBar) : RecyclerView.ViewHolder(progressBar)
}
