package app.color

import androidx.core.graphics.ColorUtils

/** Colour arithmetic on packed ARGB ints */
object ColorMath {
    /** A per-thread array for XYZ conversions, so none is allocated per call */
    val xyzCache = ThreadLocal<DoubleArray>()

    /** [foreground] drawn over [background] */
    fun compositeOver(foreground: Int, background: Int): Int =
        ColorUtils.compositeColors(foreground, background)

    /** [color] with its alpha replaced by [alpha] (0..255) */
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
