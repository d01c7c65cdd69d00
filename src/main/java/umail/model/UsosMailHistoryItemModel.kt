/*
 * Holds one history entry: an id, a date string, a subject and a UmailStatus. Its update timestamp
 * defaults to Clock.now() at construction.
 */
package umail.model

import app.base.TimestampedModel
import time.Clock
import pl.edu.velvaro.mobilny.entities.mailclient.UmailStatus

data class UsosMailHistoryItemModel(
        var id: String,
        var date: String,
        var subject: String,
        var status: UmailStatus,
        override var lastUpdateTimestampMs: Long = Clock.now())
: TimestampedModel
