/*
 * Shrinks a view from startHeight toward endHeight by resetting its layout height on every frame.
 */
package app.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class HeightAnimation2(private val view: View, private val startHeight: Int, private val endHeight: Int):
        Animation() {

    // Shrinks the view towards endHeight and hides it once the animation is nearly finished
    public override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        if (interpolatedTime >= 0.98) {
            view.visibility = View.GONE
        } else {
            // Example: going from 200 to 0, time 0.5 gives 200 - 100 = 100; toInt drops any
            // fraction.
            val currentHeight = startHeight - ((startHeight - endHeight) * interpolatedTime).toInt()
            val layoutParams = view.layoutParams
            layoutParams.height = currentHeight
            view.requestLayout()
        }
    }

    override fun willChangeBounds() = true
}
