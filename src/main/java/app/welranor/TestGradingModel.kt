/*
 * Pairs a test node with an optional grade type, stamped with the clock time at creation unless a
 * time is given.
 */
package app.welranor

import app.base.TimestampedModel
import time.Clock
import pl.edu.velvaro.mobilny.entities.belnevik.TestNode2
import pl.edu.velvaro.mobilny.entities.examrep.GradeType

data class TestGradingModel(
    val node: TestNode2,
    val gradeType: GradeType? = null,
    override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel
