package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.belnevik.CourseTest
import pl.edu.velvaro.mobilny.entities.belnevik.StudentTestGrade
import pl.edu.velvaro.mobilny.entities.belnevik.StudentTestPoint
import pl.edu.velvaro.mobilny.entities.belnevik.TestNode
import pl.edu.velvaro.mobilny.entities.belnevik.TestNode2
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeType
import pl.edu.velvaro.mobilny.entities.belnevik.UserTests
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/** services/belnevik/update_node: shows the node [nodeId] of [type] to the students or hides it. */
suspend fun changeNodeVisibility(nodeId: String, type: TestNodeType, visible: Boolean) {
    asyncApiCall(UsosApiService::changeNodeVisibility, mapOf(
        "node_id" to nodeId,
        "type" to type.name.lowercase(),
        "visible_for_students" to visible.toString()
    ))
}

/** services/belnevik/node: the test node [nodeId] with [fields]. */
suspend fun getTestsNode(nodeId: String, fields: List<String>): TestNode =
    asyncApiCall(UsosApiService::getTestsNode, mapOf("node_id" to nodeId, "fields" to fields.joinToString("|")))

/** services/belnevik/node: the test node [testNodeId] as the lecturer sees it, with [fields]. */
suspend fun getTestsNode2(testNodeId: String, fields: List<String>): TestNode2 =
    asyncApiCall(UsosApiService::getTestsNode2, mapOf("node_id" to testNodeId, "fields" to fields.joinToString("|")))

/** services/belnevik/nodes: the test nodes [nodesIds], keyed by id, with [fields]. */
suspend fun getTestsRootNodes(nodesIds: List<String>, fields: List<String>): Map<String, TestNode?> =
    asyncApiCall(UsosApiService::getTestsRootNodes, mapOf(
        "node_ids" to nodesIds.joinToString("|"),
        "fields" to fields.joinToString("|")
    ))

/** services/belnevik/node_stats: the distribution of the results in the node [nodeId]. */
suspend fun getTestsNodeStats(nodeId: String): List<TestNodeStats> =
    asyncApiCall(UsosApiService::getTestsNodeStats, mapOf("node_id" to nodeId))

/** services/belnevik/participant: the tests the user takes, by term, with the terms. */
suspend fun getStudentTestsList(): UserTests =
    asyncApiCall(UsosApiService::getStudentTestsList, mapOf())

/** services/belnevik/examinee: the tests the user [userId] takes. */
suspend fun getExamineeTestsList(userId: String): List<CourseTest>? =
    asyncApiCall(UsosApiService::getExamineeTestsList, mapOf("user_id" to userId))

/** services/belnevik/lecturer: the tests the user runs. */
suspend fun getLecturerTestsList(): List<CourseTest> =
    asyncApiCall(UsosApiService::getLecturerTestsList, mapOf())

/** services/belnevik/user_grade: the user's grade in the grade node [nodeId]. */
suspend fun getStudentTestGrade(nodeId: String): StudentTestGrade =
    asyncApiCall(StudentTestGradeRef, mapOf("node_id" to nodeId)) as StudentTestGrade

/** services/belnevik/user_point: the user's points in the task node [nodeId]. */
suspend fun getStudentTestPoint(nodeId: String): StudentTestPoint =
    asyncApiCall(StudentTestPointRef, mapOf("node_id" to nodeId)) as StudentTestPoint

/**
 * services/belnevik/set_student_grade: sets the grade of order key [gradeValue] (none when null)
 * of the student [studentId] in the grade node [nodeId]; refused when the grade changed since
 * [lastChanged].
 */
suspend fun setTestStudentGrade(
    nodeId: String,
    studentId: String,
    gradeValue: String?,
    comment: String,
    privateComment: String,
    lastChanged: String?
) {
    asyncApiCall(UsosApiService::setTestStudentGrade, mapOf(
        "node_id" to nodeId,
        "student_id" to studentId,
        "grade_value" to gradeValue,
        "comment" to comment,
        "private_comment" to privateComment,
        "last_changed" to lastChanged
    ))
}

/**
 * services/belnevik/set_student_points: sets the [points] of the student [studentId] in the task
 * node [nodeId]; refused when the points changed since [lastChanged].
 */
suspend fun setTestStudentPoints(
    nodeId: String,
    studentId: String,
    points: String,
    comment: String,
    lastChanged: String?
) {
    asyncApiCall(UsosApiService::setTestStudentPoints, mapOf(
        "node_id" to nodeId,
        "student_id" to studentId,
        "points" to points,
        "comment" to comment,
        "last_changed" to lastChanged
    ))
}
