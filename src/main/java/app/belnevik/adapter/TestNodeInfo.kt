/*
 * Holds a test node's title, point range, visibility and any loaded statistics as a serializable
 * list item. The stats field can be filled later.
 */
package app.belnevik.adapter

import app.belnevik.model.ListItem
import java.io.Serializable
import java.math.BigDecimal
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats

data class TestNodeInfo(
    override val nodeId: String?,
    val title: String,
    val courseId: String? = null,
    val term: String? = null,
    val elements: List<Pair<String?, String?>>,
    val maxPoints: BigDecimal,
    val minPoints: BigDecimal,
    val isVisible: Boolean,
    var stats: List<TestNodeStats>? = null,
    override val header: Any? = null
) : Serializable, TestListItem, ListItem {
    /**
     * The payload is the header, which is null unless given.
     */
    override fun getPayload(): Any? = header
}
