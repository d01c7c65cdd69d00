/*
 * Adapts a UsosFragment to both swipe-to-refresh and LiveData observation. The mode fixed at
 * construction chooses how each emitted value is cast and which fragment method receives it.
 */
package app.base

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import pl.edu.velvaro.mobilny.base.UsosFragment

/** Gets callbacks from either from SwipeRefreshLayout or LiveData and forward desired ones to fragment */
class FragmentCallback<T : Any>(
    private val fragment: UsosFragment<*, TimestampedModel>,
    private val mode: Int
) : SwipeRefreshLayout.OnRefreshListener, Observer<T?> {
    companion object {
        const val REFRESH = 0
        const val ERROR = 1
        const val DATA = 2
        const val DATA_LOAD_ERROR = 3
        const val DATA_DIRECT = 4
    }

    /**
     * Refresh is forwarded whatever the mode.
     */
    override fun onRefresh() {
        fragment.refresh()
    }

    override fun onChanged(data: T?) {
        when (mode) {
            DATA -> fragment.displayData(data as TimestampedModel?)
            DATA_LOAD_ERROR -> fragment.handleLoadError(data as Exception?)
            // Null values are skipped here, while DATA and DATA_LOAD_ERROR pass nulls on to the
            // fragment.
            DATA_DIRECT -> data?.let { fragment.onDataChanged(it) }
            else -> (data as Exception?)?.let {
                if (!fragment.consumeError(it)) {
                    throw it
                }
            }
        }
    }
}
