/*
 * Maps minute times to vertical positions on a row of weighted slots. expand raises the slots an
 * event covers to a minimum per-slot value, cumulative keeps prefix sums of those values, and getY
 * adds the sums of the whole slots before a time to a share of the slot that time falls in. Both
 * methods take a slot index as the minute offset from start divided by slotsPerHour.
 */
package app.schedule.layout

import app.format.toMinutes
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class SlotTimeline(
    start: Int,
    end: Int,
    val stepMinutes: Int,
    defaultValue: Float
) {
    /**
     * Null means the prefix sums are rebuilt on the next read of cumulative.
     */
    private var cumulativeCache: List<Float>? = null
    /**
     * stepMinutes must be 1 to 60: 0 throws here, and above 60 gives 0, later a modulo divisor in
     * getY.
     */
    val slotsPerHour = 60 / stepMinutes
    /**
     * Floored to the hour, then stepped with toMinutes while the next value is still below the
     * given start.
     */
    val start = run {
        var time = start / 60 * 60
        while (toMinutes(slotsPerHour, 0, time) < start) {
            time = toMinutes(slotsPerHour, 0, time)
        }
        return@run time
    }
    /**
     * Floored to a whole hour; for example, 545 becomes 540.
     */
    val end = end / 60 * 60

    // slots run from the aligned start up to the aligned end
    var slots: List<Slot> =
        mutableListOf<Slot>().apply {
            var time = this@SlotTimeline.start
            while (time < this@SlotTimeline.end) {
                this += Slot(defaultValue)
                time = toMinutes(slotsPerHour, 0, time)
            }
        }

    // running totals of the slot values, rebuilt after a slot changes
    val cumulative: List<Float>
        get() {
            // Prefix sums: 1, 2, 3 give 1, 3, 6. Only expand clears this cache; writing a Slot
            // value directly leaves it stale.
            val cache = cumulativeCache
            if (cache == null) {
                cumulativeCache =
                    slots.map { slot -> slot.value }.let { list ->
                        list.toMutableList().also { mutList ->
                            (1 until mutList.size).forEach { index ->
                                mutList[index] += mutList[index - 1]
                            }
                        }
                    }
            }
            return cumulativeCache!!
        }

    fun expand(startDate: Int, endDate: Int, minSize: Float) {
        // Times before start clamp to slot 0. With start 480, an event from 500 to 520 and
        // slotsPerHour 4, this gives 5.0 to 10.0, so the range is 5 until 10, capped at
        // slots.size.
        val startSlot = max((startDate - start), 0).toFloat() / slotsPerHour
        val endSlot = max((endDate - start), 0).toFloat() / slotsPerHour
        val intRange =
            floor(startSlot).toInt() until min(
                ceil(endSlot).toInt(),
                (slots.size))
        val timespan = endDate - startDate
        when {
            timespan <= 0 -> return
        }
        // For minSize 10 over a span of 20 with slotsPerHour 4, each slot needs 10 / 5 = 2.
        val hourlyValue = minSize / timespan.let { (it.toFloat()) / slotsPerHour }
        intRange.forEach { i ->
            val slot = slots[i]
            val deficit: Float =
                if (slot.value < hourlyValue) {
                    (hourlyValue - slot.value).also { slot.value = hourlyValue }
                } else {
                    0f
                }

            // The cache is dropped only when some slot was raised.
            if (deficit != 0f) {
                cumulativeCache = null
            }
        }
    }

    fun getY(minutes: Int): Float {
        val minutes2 = minutes - start
        val dayRemainder = (minutes2 % slotsPerHour).let { if (it < 0) it + slotsPerHour else it }
        // Slot values [1,2,3], slotsPerHour 4 and offset 10 give a remainder of 2 and
        // firstComplete 1, so the result is 3 + 2/4 * 3 = 4.5. Offsets below 0 give 0.
        val firstComplete = (floor(minutes2.toFloat() / slotsPerHour) - 1).toInt()
        return (when (firstComplete >= 0) {
                true ->
                    cumulative
                        .let { cumulativeList ->
                            when {
                                // Past the last slot, the total of all slots is used.
                                firstComplete < cumulativeList.size ->
                                    cumulativeList[firstComplete]
                                else -> cumulativeList.lastOrNull() ?: 0f
                            }
                        }
                false -> 0f
            }) +
            when (firstComplete >= -1 && firstComplete + 1 < slots.size) {
                true ->
                    (dayRemainder.toFloat()) / slotsPerHour * slots[firstComplete + 1].value
                else -> 0f
            }
    }

    class Slot(var value: Float = 0f)
}
