package app.garlezo

import androidx.fragment.app.Fragment

import coroutines.lifecycleCoroutineScope

import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats
import pl.edu.velvaro.mobilny.usosapi.getTestsNodeStats

fun Fragment.loadNodeStatistics(
    nodeId: String,
    callback: (List<TestNodeStats>) -> Unit
) {
    lifecycleCoroutineScope(this).launch {
        // A thrown error or null result reaches the callback as an empty list.
        callback(runCatching { getTestsNodeStats(nodeId) }.getOrNull() ?: listOf())
    }
}
