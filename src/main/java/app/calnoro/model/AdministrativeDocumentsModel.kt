/*
 * Wraps a list of documents, stamped with Clock.now() when no timestamp is passed.
 */
package app.calnoro.model

import app.base.TimestampedModel
import time.Clock

data class AdministrativeDocumentsModel(
    val documents: List<AdministrativeDocumentModel>,
    override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel
