/*
 * List item for one exam group, whose payload is its header value.
 */
package usergroups

import app.belnevik.model.ListItem

data class ExamGroupsItem(val group: CourseGroup, override val header: Any?) : ListItem {
    override fun getPayload(): Any? =
        header
}
