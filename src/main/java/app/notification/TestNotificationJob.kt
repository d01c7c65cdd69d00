/*
 * Builds and posts one notification about a change to a student's points or grade for a tests
 * node. run fetches the opened node, then the points or grade chosen by the event name, then the
 * root and parent nodes. It joins their names into a subtitle and picks a message by event and
 * operation. It then posts the message on the tests channel along with a group summary. Any
 * exception anywhere in these steps is swallowed, and nothing further happens.
 */
package app.notification

import android.content.Context
import android.text.TextUtils
import app.cache.UserModel
import app.format.getLocalizedString
import pl.edu.velvaro.mobilny.usosapi.getStudentTestGrade
import pl.edu.velvaro.mobilny.usosapi.getStudentTestPoint
import pl.edu.velvaro.mobilny.usosapi.getTestsNode
import pl.lodz.uni.musos.R

class TestNotificationJob (
        private val openNodeId: String,
        private val eventName: String,
        private val context: Context,
        private val rootOperation: String
) {

    suspend fun run() = try {
        val operation = rootOperation
        val event = eventName

        // Only the root id, parent id and name fields are requested; the root and parent nodes are
        // fetched separately below.
        val openNode = getTestsNode(openNodeId, listOf("root_id", "parent_id", "name"))

        // Any event other than the two known ones leaves grade null, which later forces the
        // fallback text.
        val grade = when (event) {
            "belnevik/user_point" -> getStudentTestPoint(openNodeId).points?.toString()
            "belnevik/user_grade" -> getStudentTestGrade(openNodeId).gradeValue?.symbol
            else -> null
        }

        val rootNode = openNode.rootId?.let {
            getTestsNode(it, listOf("course_edition"))
        }

        // Skipped when the parent is the root itself, so the subtitle shows only the node name and
        // course name, with no repeated entry.
        val parentNode = openNode.parentId?.takeIf { it != openNode.rootId }?.let {
            getTestsNode(it, listOf("name"))
        }

        // Empty or missing parts are dropped before joining. For example, "Quiz 1", "" and "Math"
        // give "Quiz 1 - Math".
        val subtitle = listOf(
                getLocalizedString(openNode.name).ifEmpty { null },
                getLocalizedString(parentNode?.name).ifEmpty { null },
                getLocalizedString(rootNode?.courseEdition?.courseName).ifEmpty { null }
        ).mapNotNull { it }.let { TextUtils.join(" - ", it) }

        // The fallback text is used when grade is null, when there is no current user, or when the
        // event and operation pair matches no branch. This means a delete also needs a non-null
        // grade to get its own message.
        val text = grade?.let {
            UserModel.currentUser?.let { student ->
                when (event to operation) {
                    "belnevik/user_point" to "create",
                    "belnevik/user_point" to "update" ->
                        context.getString(
                                if (student.isMale()) R.string.notify_tests_new_points_male
                                else R.string.notify_tests_new_points_female, grade, subtitle)
                    "belnevik/user_point" to "delete" ->
                        context.getString(R.string.notify_tests_delete_points, subtitle)
                    "belnevik/user_grade" to "create",
                    "belnevik/user_grade" to "update" ->
                        context.getString(
                                if (student.isMale()) R.string.notify_tests_new_grade_male
                                else R.string.notify_tests_new_grade_female, grade, subtitle)
                    "belnevik/user_grade" to "delete" ->
                        context.getString(R.string.notify_tests_delete_grade, subtitle)
                    else -> null
                }
            }
        } ?: context.getString(R.string.notify_tests_fallback)

        // The root node id entry is left out when the opened node has no root id.
        val data = listOf(
                "ACTION" to "NEW_TEST",
                "TEST_OPEN_NODE_ID" to openNodeId,
                "TEST_ROOT_NODE_ID" to openNode.rootId
        ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

        // The channel is set up before showing the notification, which is posted to it by the same
        // id.
        NotificationHelper.createNotificationChannel(
                context,
                "pl.edu.velvaro.mobilny.TESTS_CHANNEL",
                R.string.tests_channel_name,
                R.string.tests_channel_description
        )

        NotificationHelper.showNotification(
                context,
                context.getString(R.string.notify_tests_fallback),
                text,
                data,
                "pl.edu.velvaro.mobilny.TESTS_CHANNEL",
                "pl.edu.velvaro.mobilny.TESTS"
        )

        // The summary shares the channel and group key used by the notification above.
        NotificationHelper.postGroupSummary(
                context,
                "pl.edu.velvaro.mobilny.TESTS_CHANNEL",
                "pl.edu.velvaro.mobilny.TESTS",
                1,
                R.string.notify_tests_fallback
        )

    } catch (ex: Throwable) {
        // failures while building the notification are ignored
    }
}
