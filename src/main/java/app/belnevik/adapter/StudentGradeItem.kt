/*
 * Carries one student's grade for a test node, with its grade type, expansion state and unsaved
 * edits kept as nullable strings.
 */
package app.belnevik.adapter

import pl.edu.velvaro.mobilny.entities.belnevik.StudentTestGrade
import pl.edu.velvaro.mobilny.entities.belnevik.TestNode2
import pl.edu.velvaro.mobilny.entities.examrep.GradeType

data class StudentGradeItem(
    override val nodeId: String,
    var node: TestNode2,
    var grade: StudentTestGrade,
    var gradeType: GradeType,
    var expanded: Boolean = false,
    var newComment: String? = null,
    var newPrivateComment: String? = null,
    var newGrade: String? = null,
    override val header: Any? = null
) : TestListItem {

    /**
     * The payload is just the header, null by default.
     */
    override fun getPayload(): Any? =
        header

}
