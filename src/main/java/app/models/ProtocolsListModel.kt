/*
 * Holds exam reports plus class type and unit maps keyed by string, stamped with Clock.now()
 * unless a timestamp is given. Java serialization throws NotSerializableException if any held
 * value is not Serializable at runtime.
 */
package app.models

import app.base.TimestampedModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.courses.Classtype
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport

data class ProtocolsListModel(
        var protocols: List<ExamReport>,
        var classtypes: Map<String, Classtype>,
        var units: Map<String, CourseUnit>,
        override var lastUpdateTimestampMs: Long = Clock.now()
) : Serializable, TimestampedModel
