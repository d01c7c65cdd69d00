package coroutines

import android.content.Context
import android.os.Bundle
import androidx.core.os.BuildCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import script2.ByteString
import script2.JsFunction
import script2.JsIdentifier
import script2.JsInterpreter
import script2.JsScope
import script2.JsValue
import script2.ViewFinder

object CommonUtils {

    @JvmField
    var appContext: Context? = null

    @JvmField
    var instantAppCache: Boolean? = null

    /**
     * The result is cached for one application context. A different one computes it again.
     * Synchronized keeps the two cache fields consistent.
     */
    @JvmStatic
    @Synchronized
    fun isInstantApp2(context: Context): Boolean {
        val applicationContext = context.applicationContext

        if (appContext != null && instantAppCache != null && appContext == applicationContext) {
            return instantAppCache!!
        }

        // If the lookup throws anything other than ClassNotFoundException, the cache stays null
        // and the next call tries again.
        instantAppCache = null
        if (BuildCompat.isAtLeastO()) {
            instantAppCache = applicationContext.packageManager.isInstantApp
        } else {
            instantAppCache = try {
                // Before O, an instant app is detected by the presence of the instant apps runtime class
                context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                true
            } catch (ex: ClassNotFoundException) {
                false
            }
        }
        // The context is stored only after a value exists, so the cache check never sees a context
        // without a result.
        appContext = applicationContext
        return instantAppCache!!
    }

    @JvmStatic
    fun checkNonNegative(value: Int, name: String): Int {
        // Returns the value so the check can be used inline.
        require(value >= 0) { "$name cannot be negative but was: $value" }
        return value
    }

    @JvmStatic
    fun checkCanRemove(canRemove: Boolean) {
        check(canRemove) { "no calls to next() since the last call to remove()" }
    }

    /**
     * Returns the distance between the starting coordinate and the ending coordinate.
     *
     * @see Math.hypot
     */
    @JvmStatic
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // hypot avoids overflow in the intermediate squares.
        return Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
    }

    @JvmStatic
    fun lifecycleCoroutineScope(activity: LifecycleOwner): LifecycleCoroutineScope {
        return activity.lifecycleScope
    }

    /**
     * Interleaves the two given Strings so that they alternate character-by-character. The characters
     * from the first `String` are used first. The first `String` must be as long as the second or
     * one character longer; its last character is then appended after the second is exhausted.
     *
     * @param a the first `String`
     * @param b the second `String`
     * @return a `String` interleaving the characters of the two arguments as described
     * @throws IllegalArgumentException if the lengths of the two `String`s do not fit
     */
    @JvmStatic
    fun interleave(a: String, b: String): String {
        val lengthDiff = a.length - b.length
        // a must be equal in length to b or one character longer. For example "ace" + "bd" gives
        // "abcde".
        require(!(lengthDiff < 0 || lengthDiff > 1)) { "Invalid input received" }
        val result = StringBuilder(a.length + b.length)
        for (i in 0 until a.length) {
            result.append(a[i])
            // When b is one shorter, the last character of a is appended alone.
            if (b.length > i) {
                result.append(b[i])
            }
        }
        return result.toString()
    }


    /** Returns a byte that represents a nullable boolean: 1 for true, 0 for false, -1 for null */
    @JvmStatic
    fun booleanToByte(b: Boolean?): Byte {
        // Three-state encoding. byteToBoolean reverses it.
        return if (b != null) {
            if (b) 1 else 0
        } else {
            -1
        }
    }

    /** Parse byte back to boolean  */
    @JvmStatic
    fun byteToBoolean(b: Byte): Boolean? {
        // Any byte other than 1 or 0 decodes to null, not only -1.
        return when (b.toInt()) {
            1 -> true
            0 -> false
            else -> null
        }
    }

    @JvmStatic
    fun escapeString(bs: ByteString): String {
        val builder = StringBuilder(bs.size())
        for (i in 0 until bs.size()) {
            val c = bs.byteAt(i).toInt()
            when (c) {
                '\''.toInt() -> builder.append("\\'")
                '\"'.toInt() -> builder.append("\\\"")
                '\u0007'.toInt() -> builder.append("\\a")
                '\b'.toInt() -> builder.append("\\b")
                '\r'.toInt() -> builder.append("\\r")
                '\n'.toInt() -> builder.append("\\n")
                '\u000B'.toInt() -> builder.append("\\v")
                '\t'.toInt() -> builder.append("\\t")
                '\u000C'.toInt() -> builder.append("\\f")
                '\\'.toInt() -> builder.append("\\\\")
                else -> {
                    // Printable ASCII (32..126) is kept as is. Anything else becomes a three-digit
                    // octal escape: 27 gives \033. The masks keep it to three digits, so a byte
                    // 0xFF gives \377 whether it reads as 255 or -1.
                    if ((c >= 32) and (c <= 126)) {
                        builder.append(c.toChar())
                    } else {
                        builder.append('\\')
                        builder.append((('0'.toInt()) + ((c ushr 6) and 3)).toChar())
                        builder.append((('0'.toInt()) + ((c ushr 3) and 7)).toChar())
                        builder.append((('0'.toInt()) + (c and 7)).toChar())
                    }
                }
            }
        }
        return builder.toString()
    }


    @JvmStatic
    fun callMethod(
        scope: JsScope,
        thisValue: JsValue,
        codeGenerator: JsInterpreter,
        arguments: List<JsValue>
    ): JsValue {
        // Throws ClassCastException if thisValue is not a JsIdentifier.
        val function = thisValue as JsIdentifier

        // The scope is searched first, so a scope property named "hasOwnProperty" overrides the
        // built-in below.
        if (scope.hasProperty(function.name)) {
            // 1. See if we have that function in current scope
            val f = scope.getProperty(function.name)
            if (f is JsFunction) {
                return f.call(codeGenerator, arguments)
            }
            throw IllegalArgumentException(
                java.lang.String.format(
                    "%s is not a function",
                    function.name
                )
            )
        } else if ("hasOwnProperty" == function.name) {
            // 2. See if we need to check if property exists in current scope.
            ViewFinder.checkArgCount(function.name, 1, arguments)

            // We need to make sure that current scope has property of name provided by argument
            val resultValue = scope.hasProperty(codeGenerator.toJsValue(arguments[0]).toPropertyKey())
            // The property name comes from the first argument converted to a property key.
            return if (resultValue) JsValue.TRUE else JsValue.FALSE

        } else {
            throw IllegalArgumentException(
                java.lang.String.format("Object has no function %s", function.name)
            )
        }
    }

    @JvmStatic
    fun putValue(bundle: Bundle, valueObj: Any) {
        // Only Double and Long keep their type. Any other value is stored as its toString(), so
        // Int 5 becomes "5".
        if (valueObj is Double) {
            bundle.putDouble("value", (valueObj as Double?)!!)
        } else if (valueObj is Long) {
            bundle.putLong("value", (valueObj as Long?)!!)
        } else {
            bundle.putString("value", valueObj.toString())
        }
    }

    // Returns property that belongs to bundle. Returns `def` if bundle does not contain property.
    // Throws error if property is different from expected type.
    @JvmStatic
    fun <T> getBundleValue(bundle: Bundle, key: String, type: Class<T>, def: T): T {
        // An absent key and a stored null both return def.
        val value = bundle.get(key)
            ?: return def
        // A subclass passes this check. A primitive class such as Long.TYPE never matches, because
        // the value is boxed.
        if (!type.isAssignableFrom(value.javaClass)) {
            throw IllegalStateException(
                String.format(
                    "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                    key, type.canonicalName, value.javaClass
                        .canonicalName
                )
            )
        }
        return value as T
    }

    /**
     * Expects min <= max. Otherwise a value below min returns min. For example clamp(5, 0, 3)
     * gives 3.
     */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int {
        if (value < min) return min
        if (value > max) return max
        return value
    }

    @JvmStatic
    fun lerp(a: Float, b: Float, t: Float): Float {
        // t = 0 gives exactly a and t = 1 gives exactly b. t is not clamped, so a value outside
        // 0..1 extrapolates. For example lerp(10, 20, 0.25) gives 12.5.
        return a * (1.0f - t) + b * t
    }
}
