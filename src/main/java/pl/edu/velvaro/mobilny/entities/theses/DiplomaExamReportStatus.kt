package pl.edu.velvaro.mobilny.entities.theses

import t1.w_2

/**
 * The result a diploma exam report records.
 */
enum class DiplomaExamReportStatus {
    @w_2("passed")
    PASSED,
    @w_2("failed")
    FAILED,
}
