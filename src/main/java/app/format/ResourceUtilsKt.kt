/*
 * Android resource and context helpers together with small number routines. Localized text is
 * chosen from the current language setting and falls back between the Polish and English names.
 * countWays uses binomial to count width combinations. The remaining functions cover UTF-8
 * sniffing, animator grouping, thread checks and int clamping.
 */
package app.format

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.Looper
import java.io.EOFException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import pl.edu.velvaro.mobilny.entities.LangDict
import app.cache.LangDictModel
import app.cache.UserModel
import app.util.GenderedStringRes
import app.util3.LanguageSettings
import iobuffer.Buffer
import concurrent.NamedThreadFactory

fun getColorCompat( context: Context,  id: Int): Int
{
	// Context.getColor exists from API 23; older releases use the Resources form.
	return if (Build.VERSION.SDK_INT >= 23) context.getColor(id) else context.resources.getColor(id)
}

fun binomial( n: Int,  k: Int): Int
{
	var n = n
	var k = k
	// smaller becomes min(n - k, k) and k becomes the larger one. Worked example for binomial(5,
	// 2): smaller = 2 and k = 3. The loop gives 5/1 = 5, then 20/2 = 10, and returns 10.
	var smaller = n - k
	if (smaller > k) {
		val larger = smaller
		smaller = k
		k = larger
	}
	var result = 1
	var divisor = 1
	while (n > k) {
		result *= n
		// Dividing right after each multiply keeps the intermediate values small. After j products
		// of consecutive numbers the running value divides exactly by j.
		if (divisor <= smaller) {
			result /= divisor
			divisor++
		}
		n--
	}
	while (divisor <= smaller) {
		result /= divisor
		divisor++
	}
	return result
}

fun getGenderString( context: Context,  user: UserModel,  res: GenderedStringRes): String
{
	return context.getString(if (user.isMale()) res.maleStringRes else res.femaleStringRes)
}

fun getGenderStringFormatted( context: Context,  user: UserModel,  res: GenderedStringRes,  vararg formatArgs: Any?): String
{
	// Unlike getGenderString, the resource is chosen by res.pick.
	return context.getString(res.pick(user), *formatArgs)
}

fun getLocalizedString( dict: LangDict?,  defaultStr: String = ""): String
{
	return pickLocalized(LangDictModel(dict?.pl, dict?.en), defaultStr)
}

/**
 * The same, called on the dictionary.
 */
@JvmName("getLocalizedStringOf")
fun LangDict?.getLocalizedString(defaultStr: String = ""): String = getLocalizedString(this, defaultStr)

@JvmName("pickLocalizedOf")
fun LangDictModel?.pickLocalized(default: String = ""): String = pickLocalized(this, default)

fun pickLocalized( lang: LangDictModel?,  default: String = ""): String
{
	// In Polish mode the Polish name is used if it is non-empty, and otherwise the English one. In
	// other modes the English name is used if it is non-empty, and otherwise the Polish one. A
	// null result gives default, but an empty name can be returned. With English "" and Polish
	// null, the result is "".
	var string: String? = default
	if (lang != null) {
		string = if (LanguageSettings.language == LangDictModel.LangCode.LANG_PL) {
			if (!lang.polishName.isNullOrEmpty()) lang.polishName else lang.englishName ?: lang.polishName
		} else {
			if (lang.englishName.isNullOrEmpty()) lang.polishName ?: lang.englishName else lang.englishName
		}
	}
	return string ?: default
}

// Counts the element-width combinations that precede the given widths (RSS value).
fun countWays( aparts: IntArray,  maxAllowed: Int,  last: Boolean): Int
{
	var res = 0
	// rem3 is the width still to share out among element i and the elements after it.
	var rem3 = aparts.sum()
	val num = aparts.size
	var stars = 0
	var i = 0
	while (i < num - 1) {
		val bit = 1 shl i
		stars = stars or bit
		var num3 = 1
		// Counts each narrower width for element i. binomial(rem2 - 1, remaining - 2) gives the
		// ways to split rem2 over the other remaining - 1 elements.
		while (num3 < aparts[i]) {
			val rem2 = rem3 - num3
			val remaining = num - i
			var fill = binomial(rem2 - 1, remaining - 2)
			if (last && stars == 0 && rem2 - (remaining - 1) >= remaining - 1) {
				fill -= binomial(rem2 - remaining, remaining - 2)
			}
			if (remaining - 1 > 1) {
				var invalid = 0
				var widest = rem2 - (remaining - 2)
				// Subtracts the splits in which a later element would be wider than maxAllowed.
				while (widest > maxAllowed) {
					invalid += binomial(rem2 - widest - 1, remaining - 3)
					widest--
				}
				fill -= (num - 1 - i) * invalid
			} else if (rem2 > maxAllowed) {
				fill--
			}
			res += fill
			num3++
			stars = stars and bit.inv()
		}
		// After the loop, num3 equals aparts[i] (at least 1), so element i is fixed at its actual
		// width.
		rem3 -= num3
		i++
	}
	return res
}

fun Buffer.isProbablyUtf8(): Boolean
{
	return try {
		val prefix = Buffer()
		// Reads at most 64 bytes into a separate buffer, so the original buffer is not consumed.
		val byteCount = size.coerceAtMost(64L)
		copyTo(prefix, 0L, byteCount)
		for (i in 0 until 16) {
			if (prefix.exhausted()) break
			val codePoint = prefix.readUtf8CodePoint()
			// Any control character other than whitespace marks the data as not text.
			if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
				return false
			}
		}
		true
	} catch (_: EOFException) {
		false // Truncated UTF-8 sequence.
	}
}

fun createNetworkExecutor(): ExecutorService {
	// A single thread runs the submitted tasks one at a time, in the order they were submitted.
	return Executors.newSingleThreadExecutor(
		NamedThreadFactory("Firebase-Messaging-Network-Io")
		)
}

fun playAnimatorsTogether( animSet: AnimatorSet,  animators: MutableList<Animator>)
{
	var latestEndTime: Long = 0
	val animatorsSize = animators.size
	for (i in 0 until animatorsSize) {
		val anim = animators[i]
		latestEndTime = Math.max(latestEndTime, anim.startDelay + anim.duration)
	}
	// This value-less animator lasts as long as the latest start delay plus duration among the
	// animators. That keeps the set running until the longest one ends. It is inserted into the
	// caller's list.
	val delayAnim = ValueAnimator.ofInt(0, 0)
	delayAnim.duration = latestEndTime
	animators.add(0, delayAnim)
	animSet.playTogether(animators)
}

fun checkMainThread()
{
	if (Looper.getMainLooper() != Looper.myLooper()) {
		throw IllegalStateException("Must be called from the main thread.")
	}
}

fun clampToInt( x: Long): Int
{
	// For example, 3_000_000_000L saturates to Int.MAX_VALUE instead of wrapping around.
	return if (x > 2147483647L) {
		Int.MAX_VALUE
	} else if (x < -2147483648L) {
		Int.MIN_VALUE
	} else {
		x.toInt()
	}
}
