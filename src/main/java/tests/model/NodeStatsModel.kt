package tests.model

import java.math.BigDecimal
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats

/**
 * A points task of the student's test tree: the student's points within the task's limits and the
 * points distribution, loaded on demand under the node's id. Hidden results have no distribution.
 */
data class NodeStatsModel(
    override val nodeId: String?,
    val title: String,
    val points: BigDecimal?,
    val isResultVisible: Boolean,
    val graderName: String,
    val date: String,
    val comment: String,
    val minPoints: BigDecimal,
    val maxPoints: BigDecimal,
    var statistics: List<TestNodeStats>?
) : TestListItem {
    val statsId: String?
        get() = nodeId

    val hasStatistics: Boolean
        get() = isResultVisible
}
