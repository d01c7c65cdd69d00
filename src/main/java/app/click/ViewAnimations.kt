package app.click

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import app.util.HeightAnimation
import app.util.HeightAnimation2
import app.util.RotationAnimationListener

/** Expands a view's height: the view is given [visibility] and grows from [startHeight] to [endHeight] */
object ViewExpandAnimations {
    fun expand(view: View, visibility: Int, animatedView: View, startHeight: Int, endHeight: Int): Animation {
        view.visibility = visibility
        return HeightAnimation(animatedView, startHeight, endHeight)
    }
}

/** Collapses a view's height from [startHeight] to [endHeight], hiding it at the end */
object ViewAnimations {
    fun collapse(view: View, startHeight: Int, endHeight: Int, listener: Animation.AnimationListener?): Animation =
        HeightAnimation2(view, startHeight, endHeight).apply { setAnimationListener(listener) }
}

/** The arrow turn: linear, flipping [view]'s rotation when it ends, then telling [listener] */
object AnimationUtil {
    fun setRotationListener(animation: Animation, listener: Animation.AnimationListener?, view: View) {
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(RotationAnimationListener(listener, view))
    }

    /** The same as setRotationListener */
    fun prepare(animation: Animation, listener: Animation.AnimationListener?, view: View) =
        setRotationListener(animation, listener, view)
}
