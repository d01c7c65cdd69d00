package app.search

import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import c1.d0_2

class LoadingAdapter : d0_2<LoadingAdapter.LoadingViewHolder>() {

    /**
     * The progress bar itself serves as the whole item view.
     */
    class LoadingViewHolder(val progressBar: ProgressBar) : RecyclerView.ViewHolder(progressBar)
}
