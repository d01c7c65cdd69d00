/*
 * Formats a float as its truncated integer plus "%", so 42.9 gives "42%".
 */
package app.util

import d3.c_2

object PercentFormatter : c_2() {
    override fun b(f: Float): String {
        return "${f.toInt()}%"
    }
}
