/*
 * Wraps the history items with a timestamp that defaults to Clock.now().
 */
package umail.model

import app.base.TimestampedModel
import time.Clock

data class UsosMailHistoryModel(
        val umails: List<UsosMailHistoryItemModel>,
        override var lastUpdateTimestampMs: Long = Clock.now())
: TimestampedModel
