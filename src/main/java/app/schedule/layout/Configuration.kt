/*
 * Layout settings with defaults: maxStart and minEnd null, the hour margins 1, and the day limits
 * 0 and 3.
 */
package app.schedule.layout

data class Configuration(
    val maxStart: Int? = null,
    val minEnd: Int? = null,
    val hoursBefore: Int = 1,
    val hoursAfter: Int = 1,
    val maxHoursBeforeDay: Int = 0,
    val maxHoursAfterDay: Int = 3
)
