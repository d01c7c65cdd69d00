/*
 * Provides three independent helpers: a stable palette color for a string, ASCII-only lowercasing,
 * and a binary search for the segment that holds a page.
 */
package app.format

import android.content.Context
import android.graphics.Color
import app.segment.SegmentData
import pl.lodz.uni.musos.R

object UserColorUtils {
    fun userColor(content: String?, context: Context): Int {
        val data = context.resources.getStringArray(R.array.user_color)
            // hashCode % size lies strictly between -size and size, so abs gives a valid index,
            // e.g. -7 % 5 = -2 becomes 2; null content maps to index 0.
            val index = Math.abs((content?.hashCode() ?: 0) % data.size)
        return Color.parseColor(data[index])
    }

    fun toLowerAscii(value: String): String {
        val len = value.length
        var index = 0
        // Returns the same string when it has no A-Z; otherwise it copies once and lowercases from
        // the first capital onward, with xor 0x20 turning 'A' into 'a'.
        while (index < len) {
            if (value[index] < 'A' || value[index] > 'Z') { index++; continue }
            val result = value.toCharArray()
            while (index < len) {
                val ch = result[index]
                if (ch in 'A'..'Z') result[index] = (ch.code xor 0x20).toChar()
                index++
            }
            return String(result)
        }
        return value
    }

    fun findSegmentIndex(segment: SegmentData, pageIndex: Int): Int {
        val target = pageIndex + 1
        val keys = segment.directory
        var low = 0
        // directory must be sorted ascending; for example, directory [1, 4, 9] with pageIndex 4
        // searches for 5 and returns 2.
        var high = segment.segments.size - 1
        var match = -1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val key = keys[mid]
            when {
                key < target -> low = mid + 1
                key > target -> high = mid - 1
                else -> { match = mid; break }
            }
        }
        // not found: the insertion point
        if (match < 0) match = low
        return match
    }
}
