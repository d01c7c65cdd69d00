// Stands in for the small script interpreter whose internals the first commit carries
// (coroutines/CommonUtils.callMethod, escapeString; no registry here serves it): its values,
// identifiers, functions and scopes, the interpreter that evaluates an argument, the argument-count
// check and the byte string, with only the members that code calls.
package script2

/** A value of the script language; as a property key it is its text. */
open class JsValue(private val key: String = "") {
    open fun toPropertyKey(): String = key

    companion object {
        @JvmField
        val TRUE = JsValue("true")

        @JvmField
        val FALSE = JsValue("false")
    }
}

/** A name to look up in a scope. */
class JsIdentifier(val name: String) : JsValue(name)

/** A callable value. */
abstract class JsFunction : JsValue() {
    abstract fun call(interpreter: JsInterpreter, arguments: List<JsValue>): JsValue
}

/** The names visible at a point of the script, with the scope around it. */
class JsScope(private val properties: Map<String, JsValue>, private val parent: JsScope? = null) {
    fun hasProperty(name: String): Boolean = name in properties || parent?.hasProperty(name) == true

    fun getProperty(name: String): JsValue? = properties[name] ?: parent?.getProperty(name)
}

/** Evaluates arguments in its scope: an identifier stands for the value it names, any other value for itself. */
class JsInterpreter(private val scope: JsScope) {
    fun toJsValue(value: JsValue): JsValue =
        if (value is JsIdentifier) scope.getProperty(value.name)
            ?: throw IllegalArgumentException("${value.name} is not defined")
        else value
}

/** The interpreter's check of a built-in's argument count. */
object ViewFinder {
    fun checkArgCount(name: String, count: Int, arguments: List<JsValue>) {
        require(arguments.size == count) { "$name expects $count argument(s), got ${arguments.size}" }
    }
}

/** An immutable run of bytes. */
class ByteString(private val bytes: ByteArray) {
    fun size(): Int = bytes.size

    fun byteAt(index: Int): Byte = bytes[index]
}
