/*
 * Holds one meeting's optional start and end times and location, all nullable.
 */
package app.groups2

import app.cache.ActivityLocationModel
import java.io.Serializable

data class ClassgroupDateModel(
        val startTime : String? = null,
        val endTime: String? = null,
        val activityLocation: ActivityLocationModel? = null
) : Serializable
