package pl.edu.velvaro.mobilny.usosapi

import util.MessageFinisher
import util.TypeMismatchMessage

/**
 * Reports a value of unexpected type; the found value appears twice in the message.
 */
internal class UnknownValueTypeReporter : (Any) -> Unit {
	override fun invoke(found: Any) {
		// Builds the type mismatch message and passes it on under the "API" tag
		val builder = StringBuilder()
		builder.append("unknown value type, expected ")
		TypeMismatchMessage.append(Any::class.java, builder, ", found ", found, " (", found)
		MessageFinisher.finish(builder, ')', 5, "API")
	}
}
