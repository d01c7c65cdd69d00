/*
 * Serializable holder for a possibly absent diploma exam report, stamped with the current clock
 * time by default.
 */
package exam.report

import app.base.TimestampedModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport

data class ExamReportModel @JvmOverloads constructor(
        val examReport: DiplomaExamReport? = null,
                override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel, Serializable
