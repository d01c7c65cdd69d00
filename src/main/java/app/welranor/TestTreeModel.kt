/*
 * Holds one test node tree, timestamped by default with the clock's time at creation.
 */
package app.welranor

import app.base.TimestampedModel
import pl.edu.velvaro.mobilny.entities.belnevik.TestNode2
import time.Clock

data class TestTreeModel(
    val tree: TestNode2,
    override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel
