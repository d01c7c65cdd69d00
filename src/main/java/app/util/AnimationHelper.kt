/*
 * Builds and starts height and rotation animations on views and offers empty listener bases.
 * collapse and expand each create a height animation between the view's current or measured height
 * and a target height, then attach the caller's listener and duration (300 ms by default).
 * rotateArrow turns a view half a turn about its own centre.
 */
package app.util

import android.animation.Animator
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

object AnimationHelper {

    /**
     * Empty listener that subclasses extend to override only the callbacks they need.
     */
    open class EmptyAnimatorListener: Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    /**
     * Same as EmptyAnimatorListener, but for view Animation callbacks.
     */
    open class EmptyAnimationListener: Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationStart(animation: Animation) {}
    }

    fun collapse(view: View, duration: Int = DURATION,
                        listener: Animation.AnimationListener?,
                        endHeight: Int = BASE_HEIGHT) {

        // Starts from the height of the last measure pass; endHeight defaults to 0.
        val startHeight = view.measuredHeight
        val animation = HeightAnimation2(view, startHeight, endHeight)
        animation.setAnimationListener(listener)
        animation.duration = duration.toLong()
        view.startAnimation(animation)
    }

    fun expand(view: View, parentView: View, duration: Int = DURATION,
                      listener: Animation.AnimationListener?,
                      startHeight: Int = 1) {
        // Measures at exactly the parent's width with unbounded height, so measuredHeight gives
        // the full content height to expand to.
        view.measure(View.MeasureSpec.makeMeasureSpec(parentView.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED)
        val endHeight = view.measuredHeight
        // Sets the view to startHeight (default 1) and shows it before the animation starts, so it
        // grows from almost nothing.
        view.layoutParams.height = startHeight
        view.visibility = View.VISIBLE
        val animation = HeightAnimation(view, startHeight, endHeight)
        animation.setAnimationListener(listener)
        animation.duration = duration.toLong()
        view.startAnimation(animation)
    }

    fun rotateArrow(view: View, duration: Int = DURATION,
                           listener: Animation.AnimationListener?) {

        val rotateAnimation = RotateAnimation(BASE_ARROW_ROTATION_DEGREE,
                BASE_ARROW_ROTATION_DEGREE + ARROW_ROTATION_DEGREE,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)

        rotateAnimation.interpolator = LinearInterpolator()
        // The caller's listener is wrapped together with the view instead of being set directly.
        rotateAnimation.setAnimationListener(RotationAnimationListener(listener, view))
        rotateAnimation.duration = duration.toLong()
        view.startAnimation(rotateAnimation)
    }

    private const val BASE_ARROW_ROTATION_DEGREE = 0.0f
    private const val ARROW_ROTATION_DEGREE = 180.0f
    private const val DURATION = 300
    private const val BASE_HEIGHT = 0
}
