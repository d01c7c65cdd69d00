/*
 * Fetches statistics for one test node in the fragment's lifecycle scope and hands them to a
 * callback.
 */
package app.garlezo

import androidx.fragment.app.Fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats
import pl.edu.velvaro.mobilny.usosapi.getTestsNodeStats

fun Fragment.loadNodeStatistics(
    nodeId: String,
    callback: (List<TestNodeStats>) -> Unit
) {
    lifecycleScope.launch {
        // A thrown error or a null result becomes an empty list, so the callback never receives
        // null.
        callback(runCatching { getTestsNodeStats(nodeId) }.getOrNull() ?: listOf())
    }
}
