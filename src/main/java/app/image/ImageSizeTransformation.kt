package app.image

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * Scales a loaded image down by [divisor] (1 or less keeps it), never below [minSize] pixels on
 * its shorter side.
 */
class ImageSizeTransformation(private val divisor: Int, private val minSize: Int) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        if (divisor <= 1) return source
        val scale = maxOf(1f / divisor, minSize.toFloat() / minOf(source.width, source.height).coerceAtLeast(1))
        if (scale >= 1f) return source
        val scaled = Bitmap.createScaledBitmap(source, (source.width * scale).toInt().coerceAtLeast(1),
            (source.height * scale).toInt().coerceAtLeast(1), true)
        if (scaled !== source) source.recycle()
        return scaled
    }

    override fun key(): String = "size($divisor,$minSize)"
}
