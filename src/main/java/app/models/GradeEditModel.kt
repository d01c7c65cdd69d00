package app.models

import app.base.TimestampedModel
import time.Clock
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeValue
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * Data class, so the timestamp defaulted to Clock.now() counts in equals; otherwise equal models
 * built apart usually differ.
 */
data class GradeEditModel(
        val student: User,
        val sessions: List<StudentGrade>,
        val possibleGrades: List<GradeValue>,
        val examrep: ExamReport,
        override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel
