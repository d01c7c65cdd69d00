/*
 * Holds a user's tests with a last-update timestamp, set to the current clock time unless one is
 * given.
 */
package app.garlezo

import time.Clock

import app.base.TimestampedModel

import pl.edu.velvaro.mobilny.entities.belnevik.UserTests

data class TestsListModel(
    var tests: UserTests,
    override var lastUpdateTimestampMs: Long = Clock.now()
): TimestampedModel
