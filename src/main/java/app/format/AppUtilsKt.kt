/*
 * Shared helpers for logging, argument checks, strategy selection, view background updates, QR
 * matrix scoring, and reduce and filter over script arrays. The Android log helpers pass their
 * tags through tag, so every tag gets the same prefix. formatDuration hands its text to
 * formatString to pad it to a fixed width. The view helpers write into the CollapseAnimationHelper
 * state and call refresh only when a value has changed. The array functions evaluate their
 * arguments through the interpreter and call the script callback once for each index the array
 * holds.
 */
package app.format

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Binder
import android.util.Log
import android.view.View
import java.util.EnumMap
import pl.edu.velvaro.mobilny.eID.CardViewActivity
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User
import eid.model.CardSide
import shape.CollapseAnimationHelper
import shape.DefaultStrategy
import shape.AlternateStrategy
import shape.StrategyState
import corner.Strategy
import elevation.ElevationHelper
import argcheck.ArgumentChecks
import script.ChangelogFragmentBinding
import script2.JsArray
import script2.JsFunction
import script2.JsNumber
import script2.JsUndefined
import script2.JsValue
import script2.ThrowingSupplier
import barcode.BarcodeFormat
import barcode.BarcodeWriter
import barcode.EncodeHintType
import matrix.ByteMatrix
import tasks.LogConfig
import tasks.LogEvent
import tasks.MultiLangName

fun logFine( event:  LogEvent,  target: MultiLangName,  stage:  String)
{
	// The stage is left-aligned and padded to 22 characters, so the message text starts in the
	// same column on every line.
	LogConfig.logSettings.logger.fine("${target.loggerName} ${String.format("%-22s", stage)}: ${event.message}")
}

// Penalty for runs of five or more equal modules in a row or column.
fun qrRunPenalty( matrix: ByteMatrix,  vertical:  Boolean): Int {
	// Each run of five or more adds 3 plus one for every module past five. A run of 7 adds 3 + 2 =
	// 5.
	var penalty = 0
	val outerLimit = if (vertical) matrix.height() else matrix.width()
	val innerLimit = if (vertical) matrix.width() else matrix.height()
	val bits = matrix.bytes
	for (i in 0 until outerLimit) {
		var runLength = 0
		// -1 never equals a stored module value, so the first module always starts a new run of
		// length 1.
		var prevBit: Byte = -1
		for (j in 0 until innerLimit) {
			val bit: Byte = if (vertical) bits[i][j] else bits[j][i]
			if (bit == prevBit) {
				runLength++
			} else {
				if (runLength >= 5) {
					penalty += 3 + (runLength - 5)
				}
				prevBit = bit
				runLength = 1
			}
		}
		// A run that reaches the end of the line is never closed by a differing module, so it is
		// scored here.
		if (runLength >= 5) {
			penalty += 3 + (runLength - 5)
		}
	}
	return penalty
}

fun checkArgument( expression:  Boolean,  errorMessage: Any?)
{
	if (!expression) {
		// A null message becomes the text "null".
		throw IllegalArgumentException(errorMessage.toString())
	}
}

fun checkNonNegative( x: Int): Int
{
	if (x < 0) {
		throw IllegalArgumentException()
	}
	return x
}

fun <T> requireNonNull( obj: T?,  message: Any?): T
{
	return obj ?: throw NullPointerException(message.toString())
}

fun createStrategy( weightMode: Int): Strategy
{
	// Any mode other than 1 falls back to DefaultStrategy, the same as mode 0.
	return when (weightMode) {
		0 -> DefaultStrategy()
		1 -> AlternateStrategy()
		else -> DefaultStrategy()
	}
}

fun createDefaultState(): StrategyState
{
	return StrategyState(0)
}

fun logDebug( tag:  String,  message:  String,  value0: Any?)
{
	Log.d(tag(tag), message.format(value0))
}

fun logDebugf( tag:  String,  message:  String,  vararg args: Any?)
{
	Log.d(tag(tag), message.format(*args))
}

fun logError( tag:  String,  message:  String,  throwable: Throwable)
{
	Log.e(tag(tag), message, throwable)
}

fun formatDuration( ns: Long): String
{
	// Each branch rounds to the nearest unit, with halves going away from zero. 999_499 ns gives
	// "999 µs" and 999_500 ns gives "1 ms". -1_500 ns gives (-1_500 - 500) / 1000 = "-2 µs". The
	// seconds text ends in a space so the unit is two characters wide, like "ms" and "µs".
	val formatString =
		if (ns <= -999500000)
			"${(ns - 500000000) / 1000000000} s "
		else if (ns <= -999500)
			"${(ns - 500000) / 1000000} ms"
		else if (ns <= 0)
			"${(ns - 500) / 1000} µs"
		else if (ns < 999500)
			"${(ns + 500) / 1000} µs"
		else if (ns < 999500000)
			"${(ns + 500000) / 1000000} ms"
		else
			"${(ns + 500000000) / 1000000000} s "
	// Pads the text on the left to at least six characters.
	val formatted = formatString(arrayOf(formatString), 1, "%6s")
	return formatted
}

fun tag( name:  String): String
{
	// Every log helper here builds its tag through this function.
	return "${"TransportRuntime"}.$name"
}

fun logInfo( str:  String,  str2:  String)
{
	Log.i(tag(str), str2)
}

fun isRangeClear( bitmap: ByteArray,  start:  Int,  end:  Int): Boolean
{
	// The range is clamped to the array bounds. An empty or fully out-of-range span counts as
	// clear.
	for (i in maxOf(start, 0) until minOf(end, bitmap.size)) {
		if (bitmap[i].toInt() == 1) {
			return false
		}
	}
	return true
}

fun isColumnClear( matrix: Array<ByteArray>,  col:  Int,  rowStart:  Int,  rowEnd:  Int): Boolean
{
	// Only the rows are clamped. col must already be a valid index in each row that is checked.
	for (i in maxOf(rowStart, 0) until minOf(rowEnd, matrix.size)) {
		if (matrix[i][col].toInt() == 1) {
			return false
		}
	}
	return true
}

fun applyCornerRadius( view: View,  radius: Float)
{
	val bg = view.background
	if (bg is CollapseAnimationHelper) {
		val state = bg.state
		// Refreshes only when the radius changes, so repeated calls with the same value do not
		// redraw.
		if (state.cornerRadius != radius) {
			state.cornerRadius = radius
			bg.refresh()
		}
	}
}

fun syncPaddingFromView( view: View,  bg: CollapseAnimationHelper)
{
	val shadow = bg.state.shadow
	// The view's elevation is copied only when the background has a shadow and it is enabled.
	if (shadow != null && shadow.enabled) {
		val elevation = ElevationHelper.getElevation(view)
		val state = bg.state
		if (state.elevation != elevation) {
			state.elevation = elevation
			bg.refresh()
		}
	}
}

fun <V> callWithClearedCallingIdentity(impl: ThrowingSupplier<V>): V
{
	return try
	{
		// The first attempt runs under the caller's identity. Only a SecurityException triggers a
		// retry with the identity cleared.
		impl.get()
	}
	catch (e: SecurityException)
	{
		val clearCallingIdentity = Binder.clearCallingIdentity()
		try
		{
			impl.get()
		}
		finally
		{
			// Runs in finally, so the caller's identity comes back even if the retry throws.
			Binder.restoreCallingIdentity(clearCallingIdentity)
		}
	}
}

// Folds the array with the callback; property selects left-to-right (true) or right-to-left (false).
fun reduceArray( array: JsArray,  interpreter: ChangelogFragmentBinding,  args: List<JsValue>,  property: Boolean): JsValue
{
	// The callback is required; an initial value is optional.
	ArgumentChecks.checkMinArgs("reduce", 1, args)
	ArgumentChecks.checkMaxArgs("reduce", 2, args)
	val callback = interpreter.evaluate(args[0])
	if (callback !is JsFunction) {
		throw IllegalArgumentException("Callback should be a method")
	}
	val initialValue: JsValue?
	if (args.size == 2) {
		initialValue = interpreter.evaluate(args[1])
		// An explicit initial value that evaluates to undefined is rejected.
		if (initialValue is JsUndefined) {
			throw IllegalArgumentException("Failed to parse initial value")
		}
	} else {
		if (array.length() == 0) {
			throw IllegalStateException("Empty array with no initial value error")
		}
		initialValue = null
	}
	val size = array.length()
	// Worked example for size 3 with property false: index starts at 2, end is 0, step is -1. The
	// loop test (0 - index) * -1 >= 0 means index >= 0. With no initial value, the element at 2
	// seeds the accumulator and indices 1 and 0 are folded.
	var index = if (property) 0 else size - 1
	val end = if (property) size - 1 else 0
	val step = if (property) 1 else -1
	var accumulator: JsValue
	if (initialValue == null) {
		accumulator = array.get(index)
		index += step
	} else {
		accumulator = initialValue
	}
	while ((end - index) * step >= 0) {
		// Indices the array does not hold are skipped, and the accumulator is left unchanged.
		if (array.has(index)) {
			accumulator = callback.call(interpreter, listOf<JsValue>(accumulator, array.get(index), JsNumber(index.toDouble()), array))
			if (accumulator is JsUndefined) {
				throw IllegalStateException("Reduce operation failed")
			}
		}
		index += step
	}
	return accumulator
}

// Collects callback results per index; stops when a result equals function, skips results not equal to boolean.
fun filterArray( array: JsArray,  interpreter: ChangelogFragmentBinding,  arg: JsFunction,  function: Boolean?,  boolean: Boolean?): JsArray
{
	val result = JsArray()
	val iterator = array.indexIterator()
	while (iterator.hasNext()) {
		val index = iterator.next()
		if (array.has(index)) {
			// The callback receives the element, its index and the array itself.
			val value = arg.call(interpreter, listOf<JsValue>(array.get(index), JsNumber(index.toDouble()), array))
			if (value.asBoolean() == function) {
				return result
			}
			if (boolean != null && value.asBoolean() != boolean) {
				continue
			}
			// Stores the callback's result, not the element, at the element's own index, so
			// skipped indices leave gaps.
			result.set(index, value)
		}
	}
	return result
}
