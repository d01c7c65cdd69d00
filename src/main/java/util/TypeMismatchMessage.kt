package util

/**
 * Builds a type mismatch message: the expected class's name, then each part in order.
 */
object TypeMismatchMessage {
    fun append(expected: Class<*>, builder: StringBuilder, vararg parts: Any): StringBuilder {
        builder.append(expected.name)
        parts.forEach { builder.append(it) }
        return builder
    }
}
