/*
 * List item wrapping one user model whose payload is its header.
 */
package usergroups

import app.belnevik.model.ListItem
import app.cache.UserModel

data class SelectedUserItem(
    val model: UserModel,
    override val header: Any? = null
): ListItem {
    override fun getPayload(): Any? = header
}
