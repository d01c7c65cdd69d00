package app.fragment.refresh

import app.base.TimestampedModel
import app.util.isExpired
import pl.edu.velvaro.mobilny.fragmentbase.FragmentBase

/**
 * Refreshes the given fragment if the cached model data is stale.
 *
 * If there's no cached data at all, or it is stale, the model is
 * cleared and loaded anew.
 */
suspend fun refreshIfStale(fragment: FragmentBase<*>) {
    if (fragment.model?.lastUpdateTimestampMs?.isExpired(300000L) == false) {
        fragment.updateModel()
        fragment.updateLoadingState()

    }

    // A missing model, or one whose timestamp is past 300000 ms (five minutes), is cleared and
    // loaded again.
    if (fragment.model == null || fragment.model?.lastUpdateTimestampMs?.isExpired(300000L) == true) {
        fragment.model = null
        fragment.loadModel()
    }

}
