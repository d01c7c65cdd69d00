/*
 * Animates a view's layout height linearly from startHeight to endHeight, setting layout params
 * and requesting layout on every frame.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

class HeightAnimation(
    @JvmField val view: View,
    @JvmField val startHeight: Int,
    @JvmField val endHeight: Int
) : Animation() {
    public override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // The last frame sets WRAP_CONTENT rather than endHeight. In between, going from 0 to 200
        // at time 0.5 gives 100.
        view.layoutParams.height = if (interpolatedTime == 1f)
            ViewGroup.LayoutParams.WRAP_CONTENT
        else
            (startHeight + (endHeight - startHeight) * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return true
    }

}
