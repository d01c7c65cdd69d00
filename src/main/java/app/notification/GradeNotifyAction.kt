/*
 * Handles a grade-change message for one exam session. It updates the cached grade, builds the
 * notification text, posts it to the grades channel with a group summary, and then announces the
 * change locally. The cache is patched before anything is posted or broadcast.
 */
package app.notification

import android.content.Context
import app.format.getLocalizedString as getLocalizedText
import app.cache.UserModel
import pl.lodz.uni.musos.R

class GradeNotifyAction(
    private val context: Context,
    private val action: String,
    private val examId: String,
    private val sessionNo: String
) {
    suspend fun run() {
        // Without a current user nothing happens: no cache change, notification or broadcast.
        val user = UserModel.current() ?: return
        val defaultTitle = context.getString(R.string.notify_grade_fallback)
        var title = defaultTitle
        var body = ""

        // Any other action leaves body empty, but the notification is still posted with the
        // fallback title.
        when (action) {
            "create", "update" -> {
                val grade = fetchGrade(examId, sessionNo)
                // sessionNo must parse as an Int, because toInt throws otherwise, before anything
                // is posted.
                attachGradeToSession(examId, sessionNo.toInt(), grade)
                body = buildGradeMessage(context.resources, grade, action, user.isMale())
            }
            "delete" -> {
                val course = fetchExam(examId)
                // Passing null clears the cached grade for this session.
                attachGradeToSession(examId, sessionNo.toInt(), null)
                body = context.resources.getString(
                    R.string.notify_grade_delete,
                    getLocalizedText(course?.name)
                )
            }
        }

        val payload = mapOf(
            "ACTION" to "NEW_GRADE",
            "EXAM_ID" to examId,
            "SESSION_NO" to sessionNo
        )

        NotificationHelper.createNotificationChannel(
            context,
            "pl.edu.velvaro.mobilny.GRADES_CHANNEL",
            R.string.grades_channel_name,
            R.string.grades_channel_description
        )
        NotificationHelper.showNotification(
            context,
            title,
            body,
            payload,
            "pl.edu.velvaro.mobilny.GRADES_CHANNEL",
            "pl.edu.velvaro.mobilny.GRADES"
        )

        NotificationHelper.postGroupSummary(
            context,
            "pl.edu.velvaro.mobilny.GRADES_CHANNEL",
            "pl.edu.velvaro.mobilny.GRADES",
            0,
            R.string.notify_grade_fallback
        )

        // A failure in the broadcast is swallowed here, and because the refresh flags are written
        // after sendBroadcast, they are skipped too.
        runCatching {
            broadcastGradeUpdate(examId, sessionNo, context)
        }
    }
}
