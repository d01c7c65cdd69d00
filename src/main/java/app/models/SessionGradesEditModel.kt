/*
 * Groups one session, its student grades, the exam report and a class type index by string key.
 * Every property is var, so equals and hashCode follow later reassignments; the timestamp defaults
 * to Clock.now() at construction.
 */
package app.models

import app.base.TimestampedModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.courses.Classtype
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.Session
import pl.edu.velvaro.mobilny.entities.examrep.StudentGrade

data class SessionGradesEditModel(
        var session: Session,
        var grades: List<StudentGrade>,
        var examrep: ExamReport,
        var classtypesIndex: Map<String, Classtype>,
        override var lastUpdateTimestampMs: Long = Clock.now()
) : Serializable, TimestampedModel
