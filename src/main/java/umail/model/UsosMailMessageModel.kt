/*
 * Every field has a default, so the message can be built with no arguments. lecturer and
 * participants start as false, and the timestamp starts at Clock.now().
 */
package umail.model

import app.base.TimestampedModel
import app.belnevik.model.ListItem
import time.Clock

data class UsosMailMessageModel(
        var id: String? = null,
        var subject: String? = null,
        var content: String? = null,
        var lecturer: Boolean = false,
        var participants: Boolean = false,
        var groups: List<Any>? = null,
        var addressees: List<ListItem>? = null,
        override var lastUpdateTimestampMs: Long = Clock.now())
: TimestampedModel
