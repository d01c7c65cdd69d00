package app.notification

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import b1.a_2
import app.util3.PageCache
import format.getLocalizedText
import grades2.GradesModel
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.examrep.Grade
import pl.edu.velvaro.mobilny.usosapi.getExam
import pl.edu.velvaro.mobilny.usosapi.getGrade
import pl.lodz.uni.musos.R

/**
 * Any failure, including a network error, is swallowed and returns null; callers then fall back to
 * a generic course name.
 */
suspend fun fetchExam(examId: String): Course? =
    runCatching {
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
    // Produces "value_symbol|date_modified|...|passes|course_edition[course_id|course_name]", so
    // "|" separates both the top-level fields and the nested selectors.
    val joinedFields = TextUtils.join("|", fields)
    return runCatching {
        getGrade(
            examId,
            sessionId,
            joinedFields
        )
    }.getOrNull()
}

/**
 * Falls back to the generic text when the grade is null or the operation is neither "create" nor
 * "update".
 */
fun buildGradeMessage(resources: Resources, grade: Grade?, operation: String, isMale: Boolean): String {
    if (grade == null) {
        return resources.getString(R.string.notify_grade_fallback)
    }
    val gradeValue = grade.valueSymbol
    val courseName = getLocalizedText(grade.courseEdition?.courseName)

    // Only "create" picks a gendered string; "update" uses one text for everyone.
    return when (operation) {
        "create" -> {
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
            resources.getString(R.string.notify_grade_fallback)
        }
    }
}

fun broadcastGradeUpdate(examId: String, sessionNumber: String, context: Context) {
    val broadcastManager = a_2.a(context)
    val intent = Intent("NEW_GRADE").apply {
        putExtra("ACTION", "NEW_GRADE")
        putExtra("EXAM_ID", examId)
        putExtra("SESSION_NO", sessionNumber)
    }
    // Match the intent against the registered local receivers and queue it for delivery
    synchronized(broadcastManager.b) {
        val action = intent.action
        val type = intent.resolveTypeIfNeeded(broadcastManager.a.contentResolver)
        val data = intent.data
        val scheme = intent.scheme
        val categories = intent.categories
        val debug = (intent.flags and Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0
        if (debug) {
            Log.v("LocalBroadcastManager", "Resolving type $type scheme $scheme of intent $intent")
        }
        // Only receivers registered under this exact action string are considered; with none,
        // nothing is queued.
        val entries = broadcastManager.c[intent.action]
        if (entries != null) {
            if (debug) {
                Log.v("LocalBroadcastManager", "Action list: $entries")
            }
            var receivers: ArrayList<a_2.c_2>? = null
            for (i in 0 until entries.size) {
                val receiver = entries[i]
                if (debug) {
                    Log.v("LocalBroadcastManager", "Matching against filter ${receiver.a}")
                }
                // A receiver flagged here is already in the list, so it is added at most once per
                // broadcast even if it appears more than once in the entries.
                if (receiver.c) {
                    if (debug) {
                        Log.v("LocalBroadcastManager", "  Filter's target already added")
                    }
                } else {
                    val match = receiver.a.match(action, type, scheme, data, categories, "LocalBroadcastManager")
                    if (match >= 0) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match))
                        }
                        if (receivers == null) {
                            receivers = ArrayList()
                        }
                        receivers.add(receiver)
                        receiver.c = true
                    } else if (debug) {
                        val reason = when (match) {
                            -4 -> "category"
                            -3 -> "action"
                            -2 -> "data"
                            -1 -> "type"
                            else -> "unknown reason"
                        }
                        Log.v("LocalBroadcastManager", "  Filter did not match: $reason")
                    }
                }
            }
            if (receivers != null) {
                // Clears the flags set during matching so the next broadcast starts with every
                // receiver unflagged.
                for (i in 0 until receivers.size) {
                    receivers[i].c = false
                }
                broadcastManager.d.add(a_2.b_2(intent, receivers))
                // Message 1 is sent only when none is pending, so several broadcasts queued before
                // it runs share one message.
                if (!broadcastManager.e.hasMessages(1)) {
                    broadcastManager.e.sendEmptyMessage(1)
                }
            }
        }
    }
    // These refresh flags are set whether or not any receiver matched.
    PageCache.writeByKey(PageCache.CacheKey.REFRESH_DASHBOARD, true)
    PageCache.writeByKey(PageCache.CacheKey.REFRESH_GRADES, true)
}

fun attachGradeToSession(examId: String, sessionNo: Int, grade: Grade?) {
    // With no cached grades model there is nothing to patch, so nothing is written.
    val gradesModel = PageCache.read(GradesModel.CACHE_KEY) as GradesModel? ?: return
    // Searches every nested list and takes the first exam with this id.
    val exam = gradesModel.grades.values.flatMap { it.values }.flatten().firstOrNull { it.id == examId }
    val session = exam?.sessionsList?.firstOrNull { it.number == sessionNo }
    if (session != null) {
        session.grade = grade
    }
    // Writes the model back even when no matching session was found.
    PageCache.write(GradesModel.CACHE_KEY, gradesModel)
}
