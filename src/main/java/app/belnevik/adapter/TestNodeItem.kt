/*
 * A list item naming a test node, its root node, type and visibility, with the header serving as
 * payload.
 */
package app.belnevik.adapter

import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeType

data class TestNodeItem(
    override val nodeId: String?,
    val rootNodeId: String,
    val title: String,
    val isVisible: Boolean,
    val type: TestNodeType,
    override val header: Any? = null
) : TestListItem {
    override fun getPayload(): Any? = header
}
