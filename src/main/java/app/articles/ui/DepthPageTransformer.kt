/*
 * Animates ViewPager pages during a swipe. A page more than one page-width from centre is hidden.
 * A page within that range shrinks toward MIN_SCALE and fades toward MIN_ALPHA as it moves off
 * centre.
 */
package app.articles.ui

import android.view.View
import androidx.viewpager.widget.ViewPager

class DepthPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height

        when {
            position < -1F -> view.alpha = 0F

            position <= 1F -> {
                val gapAndScale = 1F - Math.abs(position)
                // Scale drops linearly with distance from centre but stops at 0.85, so position
                // 0.1 gives 0.9.
                val scaleFactor = Math.max(MIN_SCALE, gapAndScale)
                val verticalGap = pageHeight * (1F - scaleFactor) / 2
                val horizontalGap = pageWidth * (1F - scaleFactor) / 2
                // Maps scale 0.85..1 onto alpha 0.5..1, so a scale of 0.9 gives about 0.67.
                val alpha = MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) / (1F - MIN_SCALE) * (1F - MIN_ALPHA)

                view.translationX = if (position < 0) horizontalGap - verticalGap / 2
                else -horizontalGap + verticalGap / 2
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                view.alpha = alpha
            }

            else -> view.alpha = 0F
        }
    }

    companion object {
        private const val MIN_SCALE = 0.85F
        private const val MIN_ALPHA = 0.5F
    }
}
