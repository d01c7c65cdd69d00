package time

/**
 * The wall clock, in milliseconds since the epoch.
 */
object Clock {
    fun now(): Long = System.currentTimeMillis()

    fun currentTimeMillis(): Long = now()

    fun millis(): Long = now()
}
