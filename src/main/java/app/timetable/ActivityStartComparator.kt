/*
 * Orders activities by start time, converting each startTime string with parseMillis before
 * comparing.
 */
package app.timetable

import app.util.parseMillis as toMillis
import java.util.Comparator

class ActivityStartComparator: Comparator<ActivityModel> {
  override fun compare(a: ActivityModel, b: ActivityModel): Int {
    return compareValues(
        toMillis(a.startTime),
        toMillis(b.startTime)
    )
  }
}
