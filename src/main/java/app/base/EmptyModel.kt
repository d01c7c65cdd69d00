package app.base

/** Model with no data besides its update timestamp */
data class EmptyModel(
    override var lastUpdateTimestampMs: Long = 0L
) : TimestampedModel
