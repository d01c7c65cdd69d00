/*
 * Formats a float as its truncated integer text, so 7.8 gives "7".
 */
package app.util

import d3.c_2

object WholeNumberFormatter : c_2() {
    override fun b(f: Float): String {
        return f.toInt().toString()
    }
}
