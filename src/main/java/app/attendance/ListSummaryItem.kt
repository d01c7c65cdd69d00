/*
 * List entry for the attendance summary of one group. Its optional header defaults to null.
 */
package app.attendance

import app.belnevik.model.ListItem

data class ListSummaryItem(val groupId: GroupId, override val header: Any? = null) : ListItem
