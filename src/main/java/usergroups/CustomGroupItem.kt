/*
 * List item wrapping a CustomGroup; the header defaults to null and is returned as the payload.
 */
package usergroups

import app.belnevik.model.ListItem
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup

public data class CustomGroupItem(
    val group: CustomGroup,
    override val header: Any? = null
) : ListItem {
    public override fun getPayload() = header
}
