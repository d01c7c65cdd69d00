/*
 * Holds an optional email and email date; the timestamp defaults to Clock.now() at construction.
 */
package app.calnoro.model

import app.base.TimestampedModel
import time.Clock

data class ReceiveAdministrativeDocumentModel (
    var email: String? = null,
    var emailDate: String? = null,
    override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel
