/*
 * Wraps an optional AnimationListener. When an animation ends, it flips the view's rotation and
 * then forwards the event; start and repeat events are only passed on.
 */
package app.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener

class RotationAnimationListener(
    @JvmField val listener: AnimationListener?,
    @JvmField val view: View) : AnimationListener {

    override fun onAnimationEnd(animation: Animation) {
        // Exactly 0 becomes 180, and any other rotation, such as 90, becomes 0.
        view.rotation = if (view.rotation == 0f) 180f else 0f
        listener?.onAnimationEnd(animation)
    }

    override fun onAnimationRepeat(animation: Animation) = listener?.onAnimationRepeat(animation) ?: Unit

    override fun onAnimationStart(animation: Animation) = listener?.onAnimationStart(animation) ?: Unit

}
