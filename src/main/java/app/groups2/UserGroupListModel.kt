/*
 * Wraps a list of user groups. The timestamp defaults to the clock time at construction.
 */
package app.groups2

import app.base.TimestampedModel
import time.Clock
import java.io.Serializable

data class UserGroupListModel(
	val groups: List<UserGroupModel>,
	override var lastUpdateTimestampMs: Long = Clock.currentTimeMillis()
) : Serializable, TimestampedModel
