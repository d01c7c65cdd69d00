/*
 * A serializable mcardsSupport flag plus an update timestamp that defaults to creation time.
 */
package cards

import app.base.TimestampedModel
import time.Clock
import java.io.Serializable

data class MObywatelModel(var mcardsSupport: Boolean = false,
                          override var lastUpdateTimestampMs: Long = Clock.now()): Serializable, TimestampedModel
