/*
 * Holds one folder entry of a test list: point bounds, an optional result and the root node id.
 */
package tests.model

import java.math.BigDecimal

data class TestFolder(
    override val nodeId: String?,
    val title: String,
    val maxPoints: BigDecimal,
    val minPoints: BigDecimal,
    val isResultVisible: Boolean,
    val result: BigDecimal?,
    val rootNodeId: String
) : TestListItem
