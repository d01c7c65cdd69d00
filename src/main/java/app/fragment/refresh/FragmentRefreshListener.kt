/*
 * Reloads the fragment's model when a swipe-to-refresh gesture fires, by launching the load on the
 * fragment's lifecycle coroutine scope.
 */
package app.fragment.refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.TimestampedModel
import coroutines.CommonUtils
import pl.edu.velvaro.mobilny.fragmentbase.FragmentBase

/**
 * Pull-to-refresh listener that reloads the model of the given fragment.
 */
class FragmentRefreshListener(val fragment: FragmentBase<*>, val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (kind == 0) {
            // launchWhenStarted holds the reload until the fragment reaches the started state.
            CommonUtils.lifecycleCoroutineScope(fragment).launchWhenStarted {
                fragment.loadModel()
            }
        } else {
            CommonUtils.lifecycleCoroutineScope(fragment).launchWhenStarted {
                fragment.loadModel()
            }
        }
    }
}
