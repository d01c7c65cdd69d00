/*
 * Adapts a fragment's node statistics loader into a two-argument function value, so it can be
 * passed around as a plain lambda taking a node id and a callback.
 */
package app.garlezo

import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats
import pl.edu.velvaro.mobilny.tests.GarleZoFragment

class LoadNodeStatisticsRef(private val fragment: GarleZoFragment) :
    Function2<String, (List<TestNodeStats>) -> Unit, Unit> {
    override fun invoke(nodeId: String, callback: (List<TestNodeStats>) -> Unit) =
        fragment.loadNodeStatistics(nodeId, callback)
}
