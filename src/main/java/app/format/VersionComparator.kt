package app.format

/**
 * Compares API versions such as "7.2.0.0-1" part by part as numbers ("." and "-" both separate
 * parts); a missing part counts as 0, so "7.2" equals "7.2.0.0-0".
 */
object VersionComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int {
        val left = parts(a)
        val right = parts(b)
        for (i in 0 until maxOf(left.size, right.size)) {
            val result = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
            if (result != 0) return result
        }
        return 0
    }

    private fun parts(version: String) = version.split('.', '-').map { it.trim().toIntOrNull() ?: 0 }
}
