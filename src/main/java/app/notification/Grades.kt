/*
 * Helpers behind grade notifications: they fetch exam and grade data from the API, turn a grade
 * into localized notification text, patch the cached grades model and announce changes locally.
 * Both fetchers wrap the API call in runCatching, so any failure becomes null and callers must
 * cope with a missing result. The page cache is shared state: attachGradeToSession edits the
 * cached GradesModel in place and writes it back, while broadcastGradeUpdate sets refresh flags in
 * the same cache.
 */
package app.notification

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util3.PageCache
import app.format.getLocalizedString as getLocalizedText
import grades2.GradesModel
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.examrep.Grade
import pl.edu.velvaro.mobilny.usosapi.getExam
import pl.edu.velvaro.mobilny.usosapi.getGrade
import pl.lodz.uni.musos.R

suspend fun fetchExam(examId: String): Course? =
    runCatching {
        // Only the course field is requested and read from the result.
        getExam(
            examId,
            listOf("course")
        ).course
    }.getOrNull()

suspend fun fetchGrade(examId: String, sessionId: String): Grade? {
    val fields = listOf(
        "value_symbol",
        "date_modified",
        "counts_into_average",
        "modification_author",
        "comment",
        "passes",
        "course_edition[course_id|course_name]"
    )
    // Field names are joined with pipes, giving
    // value_symbol|date_modified|…|course_edition[course_id|course_name], where the nested
    // subfields use the same separator.
    val joinedFields = TextUtils.join("|", fields)
    return runCatching {
        getGrade(
            examId,
            sessionId,
            joinedFields
        )
    }.getOrNull()
}

fun buildGradeMessage(resources: Resources, grade: Grade?, operation: String, isMale: Boolean): String {
    // A missing grade, such as after a failed fetch, yields the generic fallback text.
    if (grade == null) {
        return resources.getString(R.string.notify_grade_fallback)
    }
    val gradeValue = grade.valueSymbol
    val courseName = getLocalizedText(grade.courseEdition?.courseName)

    return when (operation) {
        "create" -> {
            // Only create picks a gendered template; for example, isMale false gives
            // notify_grade_new_female filled with valueSymbol, then courseName.
            val resId = if (isMale) {
                R.string.notify_grade_new_male
            } else {
                R.string.notify_grade_new_female
            }
            resources.getString(resId, gradeValue, courseName)
        }
        "update" -> {
            resources.getString(R.string.notify_grade_update, gradeValue, courseName)
        }
        else -> {
            // Any other operation, including delete, falls back to the generic text.
            resources.getString(R.string.notify_grade_fallback)
        }
    }
}

fun broadcastGradeUpdate(examId: String, sessionNumber: String, context: Context) {
    val broadcastManager = LocalBroadcastManager.getInstance(context)
    val intent = Intent("NEW_GRADE").apply {
        putExtra("ACTION", "NEW_GRADE")
        putExtra("EXAM_ID", examId)
        putExtra("SESSION_NO", sessionNumber)
    }
    // Match the intent against the registered local receivers and queue it for delivery
    broadcastManager.sendBroadcast(intent)
    // Besides the broadcast, these page cache flags mark the dashboard and grades pages for
    // refresh.
    PageCache.writeByKey(PageCache.CacheKey.REFRESH_DASHBOARD, true)
    PageCache.writeByKey(PageCache.CacheKey.REFRESH_GRADES, true)
}

fun attachGradeToSession(examId: String, sessionNo: Int, grade: Grade?) {
    // With no cached model there is nothing to patch, so nothing is written.
    val gradesModel = PageCache.readFromCache<GradesModel>(GradesModel.QUALIFIED_NAME) ?: return
    // Flattens every nested collection of exams and takes the first one whose id matches.
    val exam = gradesModel.grades.values.flatMap { it.values }.flatten().firstOrNull { it.id == examId }
    val session = exam?.sessionsList?.firstOrNull { it.number == sessionNo }
    if (session != null) {
        session.grade = grade
    }
    // The model is written back even when no exam or session matched.
    PageCache.writeToCache(GradesModel.QUALIFIED_NAME, gradesModel)
}
