/*
 * Small numeric helpers: minute-of-day arithmetic, theme attribute lookup, Euclidean distance,
 * integer summing and rounding.
 */
package app.format

import android.content.Context
import android.util.TypedValue
import java.util.Calendar
import kotlin.math.pow
import kotlin.math.sqrt
import app.util.parseWithFormats

inline fun toMinutes(m: Int, h: Int, offset: Int = 0): Int = h * 60 + m + offset

fun resolveThemeData( context: Context,  attr: Int): Int
{
	val typedValue = TypedValue()
	// The true argument resolves references, so data holds the final value.
	context.theme.resolveAttribute(attr, typedValue, true)
	return typedValue.data
}

@JvmName("resolveThemeDataOf")
fun Context.resolveThemeData(attr: Int): Int = resolveThemeData(this, attr)

fun distanceFloat( v: Float,  v2: Float,  v3: Float,  v4: Float): Float
{
	return sqrt((v - v3).toDouble().pow(2.0) + (v2 - v4).toDouble().pow(2.0)).toFloat()
}

fun distanceInt( x1: Int,  y1: Int,  x2: Int,  y2: Int): Float
{
	return sqrt((x1 - x2).toDouble().pow(2.0) + (y1 - y2).toDouble().pow(2.0)).toFloat()
}

fun sum( values: IntArray): Int
{
	var total = 0
	for (value in values) {
		total += value
	}
	return total
}

/** This minute of the day moved by whole hours */
fun Int.addHours(hours: Int): Int = toMinutes(0, hours, this)

fun parseTimeToMinutes( value: String): Int
{
	val calendar = value.parseWithFormats(listOf("yyyy-MM-dd HH:mm:ss", "HH:mm"))
	// Text that cannot be parsed yields 0, the same value as midnight.
	return if (calendar == null) 0 else calendarToMinutes(calendar)
}

fun calendarToMinutes( cal: Calendar): Int
{
	return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
}

fun roundToInt( value: Float): Int
{
	// Halves are rounded away from zero: 2.5 gives 3 and -2.5 gives -3.
	return (value + if (value < 0.0f) -0.5f else 0.5f).toInt()
}
