package pl.edu.velvaro.mobilny.entities.theses

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The result a diploma exam report records.
 */
enum class DiplomaExamReportStatus {
    @JsonProperty("passed")
    PASSED,
    @JsonProperty("failed")
    FAILED,
}
