package app.base

import java.io.Serializable

/** Interface for models tracking the time of their last update */
interface TimestampedModel : Serializable {
    /** Time of the last update, in milliseconds */
    var lastUpdateTimestampMs: Long
}
