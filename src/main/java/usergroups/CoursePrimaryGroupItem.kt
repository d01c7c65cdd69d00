/*
 * List item wrapping a CourseGroup; its payload is the header.
 */
package usergroups

import app.belnevik.model.ListItem

public data class CoursePrimaryGroupItem(
    val group: CourseGroup,
    override val header: Any?
) : ListItem {
    public override fun getPayload() = this.header
}
