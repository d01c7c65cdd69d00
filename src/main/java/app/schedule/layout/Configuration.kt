package app.schedule.layout

/**
 * defaultStart and defaultEnd are optional; the hour counts default to 1, 1, 0, 3.
 */
data class Configuration(
    val defaultStart: Int? = null,
    val defaultEnd: Int? = null,
    val hoursBefore: Int = 1,
    val hoursAfter: Int = 1,
    val maxHoursBefore: Int = 0,
    val maxHoursAfter: Int = 3
)
