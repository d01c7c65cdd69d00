package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport

/** services/theses/diploma_exam_report: the diploma exam report [reportId]. */
suspend fun getDiplomaExamReport(reportId: String): DiplomaExamReport =
    asyncApiCall(DiplomaExamReportRef.instance::invoke, mapOf(
        "report_id" to reportId,
        "fields" to "id|name|status|theses[titles]"
    ))

/** services/theses/signable_diploma_exam_reports: the diploma exam reports the user may sign. */
suspend fun getSignableDiplomaExamReports(): List<DiplomaExamReport> =
    asyncApiCall(UsosApiService::getSignableDiplomaExamReports, mapOf())

/** services/theses/sign_diploma_exam_report: the user signs the diploma exam report [reportId]. */
suspend fun signDiplomaExamReport(reportId: String) {
    asyncApiCall(UsosApiService::signDiplomaExamReport, mapOf("report_id" to reportId))
}
