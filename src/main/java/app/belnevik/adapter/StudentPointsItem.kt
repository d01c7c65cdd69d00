/*
 * Carries one student's points for a test node, with expansion state and unsaved comment and
 * points edits.
 */
package app.belnevik.adapter

import pl.edu.velvaro.mobilny.entities.belnevik.StudentTestPoint
import pl.edu.velvaro.mobilny.entities.belnevik.TestNode2

data class StudentPointsItem(
    override val nodeId: String,
    var node: TestNode2,
    var points: StudentTestPoint,
    var expanded: Boolean = false,
    var newComment: String? = null,
    var newPoints: String? = null,
    override val header: Any? = null
) : TestListItem {

    /**
     * The payload is the header, null unless given.
     */
    override fun getPayload(): Any? =
        header
}
