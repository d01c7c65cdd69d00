package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.Session
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/** services/examrep/examrep: the protocol [examrepId] with [fields]. */
suspend fun getExamrep(examrepId: String, fields: List<String>): ExamReport =
    asyncApiCall(ExamrepRef, mapOf("id" to examrepId, "fields" to fields.joinToString("|"))) as ExamReport

/** services/examrep/examinee_exams: the protocols the user [userId] is graded in, with [fields]. */
suspend fun getExamineeExams(userId: String, fields: List<String>): List<ExamReport> =
    asyncApiCall(UsosApiService::getExamineeExams, mapOf("user_id" to userId, "fields" to fields.joinToString("|")))

/** services/examrep/grader_exams: the protocols the user grades, with [fields]; only of active terms when [activeTermsOnly]. */
suspend fun getGraderExams(fields: List<String>, activeTermsOnly: Boolean): List<ExamReport> =
    asyncApiCall(UsosApiService::getGraderExams, mapOf(
        "fields" to fields.joinToString("|"),
        "active_terms_only" to activeTermsOnly.toString()
    ))

/** services/examrep/session: the session [sessionNumber] of the protocol [examrepId] with [fields]. */
suspend fun getSession(examrepId: String, sessionNumber: String, fields: List<String>): Session =
    asyncApiCall(UsosApiService::getSession, mapOf(
        "examrep_id" to examrepId,
        "number" to sessionNumber,
        "fields" to fields.joinToString("|")
    ))

/** services/examrep/student_grades: the grades of the student [userId] in the protocol [examrepId], with [fields]. */
@Suppress("UNCHECKED_CAST")
suspend fun getStudentGrades(examrepId: String, userId: String, fields: List<String>): List<StudentGrade> =
    asyncApiCall(StudentGradesRef, mapOf(
        "examrep_id" to examrepId,
        "user_id" to userId,
        "fields" to fields.joinToString("|")
    )) as List<StudentGrade>

/**
 * services/examrep/update_grade: sets the grade [valueSymbol] (none when null) of the student
 * [userId] in the session [sessionNumber] of the protocol [examrepId], with the comments.
 */
suspend fun updateStudentGrade(
    userId: String,
    examrepId: String,
    sessionNumber: String,
    valueSymbol: String?,
    comment: String,
    privateComment: String
) {
    asyncApiCall(GradeUpdateRef.instance::invoke, mapOf(
        "user_id" to userId,
        "examrep_id" to examrepId,
        "session_number" to sessionNumber,
        "value_symbol" to valueSymbol,
        "comment" to comment,
        "private_comment" to privateComment
    ))
}
