/*
 * List item for one email address whose payload is its header.
 */
package usergroups

import app.belnevik.model.ListItem

data class SelectedEmailItem(
    val email: String,
    override val header: Any? = null
): ListItem {
    override fun getPayload(): Any? = header
}
