package text

/**
 * File names put together from parts, in order.
 */
object FileNames {
    fun concat(vararg parts: String) = parts.joinToString("")
}
