/*
 * Caches a replaceable list of course tests, timestamped by default at creation.
 */
package app.welranor

import app.base.TimestampedModel
import pl.edu.velvaro.mobilny.entities.belnevik.CourseTest
import time.Clock

data class TestsListCache(
    var tests: List<CourseTest>,
    override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel
