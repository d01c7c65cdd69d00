package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.Grade
import pl.edu.velvaro.mobilny.entities.examrep.GradeType
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/** services/grades/exam: the exam [examId] with [fields]. */
suspend fun getExam(examId: String, fields: List<String>): ExamReport =
    asyncApiCall(UsosApiService::getExam, mapOf("exam_id" to examId, "fields" to fields.joinToString("|")))

/** services/grades/grade: the user's grade in the session [sessionNumber] of the exam [examId]; [fields] as sent. */
suspend fun getGrade(examId: String, sessionNumber: String, fields: String): Grade =
    asyncApiCall(UsosApiService::getGrade, mapOf(
        "exam_id" to examId,
        "exam_session_number" to sessionNumber,
        "fields" to fields
    ))

/** services/grades/terms2: the user's exams of the terms [termIds], by term id and course id. */
suspend fun getGrades(termIds: Collection<String>, fields: List<String>): Map<String, Map<String, List<ExamReport>>> =
    asyncApiCall(UsosApiService::getGrades, mapOf(
        "term_ids" to termIds.joinToString("|"),
        "fields" to fields.joinToString("|")
    ))

/** services/grades/grade_type: the grade type [gradeTypeId] with its values. */
suspend fun getGradeType(gradeTypeId: String): GradeType =
    asyncApiCall(UsosApiService::getGradeType, mapOf("grade_type_id" to gradeTypeId))

/** services/grades/latest: the user's most recently changed grades, with their course. */
suspend fun getLatestGrade(): List<Grade?> =
    asyncApiCall(UsosApiService::getLatestGrade, mapOf(
        "fields" to "value_symbol|date_modified|exam_report[id|course[name]]"
    ))
