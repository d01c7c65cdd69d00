/*
 * Serializable snapshot of terms, courses, grades and ECTS points, stamped with the time it was
 * built.
 */
package grades2

import app.base.TimestampedModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.Courses
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport

/**
 * The timestamp defaults to Clock.now() and is in the primary constructor, so it takes part in
 * equals, hashCode and copy.
 */
data class GradesModel(val terms: List<Term>,
                       val courses: Map<String, List<Courses>>,
                       val grades: Map<String, Map<String, List<ExamReport>>>,
                       val ectsPoints: Map<String, Map<String, String>>,
                       override var lastUpdateTimestampMs: Long = Clock.now()) : Serializable, TimestampedModel {
    companion object {
        val QUALIFIED_NAME: String = GradesModel::class.qualifiedName!!
    }
}
