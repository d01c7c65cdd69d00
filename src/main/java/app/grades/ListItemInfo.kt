/*
 * Holds a list row's title, course and term ids, optional string pairs and an opened flag; its
 * payload is the header.
 */
package app.grades

import app.belnevik.model.ListItem

data class ListItemInfo(
        val title: String = "",
        val courseId: String,
        val termId: String,
        val elements: List<Pair<String?, String?>> = listOf(),
        var opened: Boolean = false,
        override val header: Any? = null
) : ListItem {
    override fun getPayload(): Any? =
        header
}
