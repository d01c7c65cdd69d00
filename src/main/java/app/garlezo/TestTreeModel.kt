/*
 * Holds a test node tree with the time it was last updated, defaulting to a default-built node and
 * the current clock time.
 */
package app.garlezo

import time.Clock

import app.base.TimestampedModel

import pl.edu.velvaro.mobilny.entities.belnevik.TestNode2

data class TestTreeModel(
    val testsNodes: TestNode2 = TestNode2(),
    override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel
