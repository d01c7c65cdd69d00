/*
 * A Serializable list item that exposes an optional node id.
 */
package app.belnevik.adapter

import app.belnevik.model.ListItem
import java.io.Serializable

interface TestListItem : ListItem, Serializable {
    val nodeId: String?
}
