/*
 * Turns a TestNodesFragment into a function that takes a node id and a callback and passes both to
 * the fragment's loadNodeStatistics.
 */
package app.welranor

import app.garlezo.loadNodeStatistics
import pl.edu.velvaro.mobilny.welranor.TestNodesFragment

internal fun loadNodeStatisticsReference(
    fragment: TestNodesFragment
): (String, (TestNodeStatistics) -> Unit) -> Unit =
        { nodeId: String, cb: (TestNodeStatistics) -> Unit ->
            fragment.loadNodeStatistics(nodeId, cb)
        }
