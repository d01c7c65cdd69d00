/*
 * Wraps a group as a list item with an optional header and a payload that is always null.
 */
package app.meetings

import app.belnevik.model.ListItem
import app.groups2.GroupModel

data class CartMeetingCourseItem(val content: GroupModel, override val header: Any? = null) : ListItem {
    override fun getPayload(): Any? {
        return null
    }
}
