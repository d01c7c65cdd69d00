/*
 * Turns test nodes into rows of the student's test list and sums the point bounds of such rows.
 * toListItem chooses the row kind from the node type and reads only the first entry of each
 * per-student result list as the student's own. Missing details fall back to zero bounds, null
 * results and empty strings. The two sum functions fold over the rows with a starting value of
 * zero and count only folder and task rows, so grade rows add nothing.
 */
package model

import app.format.getLocalizedString
import java.math.BigDecimal
import pl.edu.velvaro.mobilny.entities.belnevik.TestNode2
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeType
import pl.edu.velvaro.mobilny.entities.users.User
import tests.model.NodeStatsModel
import tests.model.TestFolder
import tests.model.TestGrade
import tests.model.TestListItem

/**
 * The student's row for a test node under the folder [parentId]: a folder, a points task or a
 * grade node with the student's own result. Other node types give no row.
 */
fun TestNode2.toListItem(parentId: String?): TestListItem? {
    val title = name.getLocalizedString()
    // A null visibility flag counts as hidden.
    val visible = isVisibleForStudents == true
    return when (type) {
        // Without folder details both bounds are zero and the result is null. A null parentId is
        // stored as an empty rootNodeId.
        TestNodeType.FOLDER -> TestFolder(
            nodeId = id,
            title = title,
            maxPoints = folderNodeDetails?.pointsMax ?: BigDecimal.ZERO,
            minPoints = folderNodeDetails?.pointsMin ?: BigDecimal.ZERO,
            isResultVisible = visible,
            result = folderNodeDetails?.allStudentsPoints?.firstOrNull()?.points,
            rootNodeId = parentId ?: ""
        )
        TestNodeType.TASK -> {
            // With no points entry, the points are null, the grader name is empty, and the date
            // and comment are empty strings.
            val points = taskNodeDetails?.allStudentsPoints?.firstOrNull()
            NodeStatsModel(
                nodeId = id,
                title = title,
                points = points?.points,
                isResultVisible = visible,
                graderName = points?.grader.fullName(),
                date = points?.lastChanged ?: "",
                comment = points?.comment ?: "",
                minPoints = taskNodeDetails?.pointsMin ?: BigDecimal.ZERO,
                maxPoints = taskNodeDetails?.pointsMax ?: BigDecimal.ZERO,
                statistics = stats
            )
        }
        TestNodeType.GRADE -> {
            // With no grade entry, the grade symbol is null and the grader id, name, date and
            // comment are empty.
            val grade = gradeNodeDetails?.allStudentsGrades?.firstOrNull()
            TestGrade(
                nodeId = id,
                title = title,
                grade = grade?.gradeValue?.symbol,
                isResultVisible = visible,
                grader = grade?.grader?.id ?: "",
                graderName = grade?.grader.fullName(),
                date = grade?.lastChanged ?: "",
                comment = grade?.comment ?: "",
                stats = stats
            )
        }
        else -> null
    }
}

/**
 * Joins the name parts that are present with a space. A user with only a first name gives just
 * that name, and a null user gives an empty string.
 */
private fun User?.fullName(): String =
    listOfNotNull(this?.firstName, this?.lastName).joinToString(" ")

/** The summed maximum points of the folder and task rows. */
fun List<TestListItem>.sumMaxPoints(): BigDecimal =
    fold(BigDecimal.ZERO) { sum, item ->
        sum + when (item) {
            is TestFolder -> item.maxPoints
            is NodeStatsModel -> item.maxPoints
            else -> BigDecimal.ZERO
        }
    }

/** The summed minimum points of the folder and task rows. */
fun List<TestListItem>.sumMinPoints(): BigDecimal =
    fold(BigDecimal.ZERO) { sum, item ->
        sum + when (item) {
            is TestFolder -> item.minPoints
            is NodeStatsModel -> item.minPoints
            else -> BigDecimal.ZERO
        }
    }
