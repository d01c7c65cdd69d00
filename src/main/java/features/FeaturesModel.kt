/*
 * Serializable snapshot of two feature lists, plus a mutable last-update timestamp required by the
 * timestamped model.
 */
package features

import app.base.TimestampedModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.usosapi.Feature

data class FeaturesModel(
    val modules: List<Feature>,
    val moduleElements: List<Feature>,
    override var lastUpdateTimestampMs: Long
) : TimestampedModel, Serializable
