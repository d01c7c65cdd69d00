package app.animation

import android.view.View
import android.view.animation.Animation
import app.util.HeightAnimation2

/**
 * Makes the animation that shrinks an expanded section from startHeight to endHeight and hides it
 * at the end.
 */
object CollapseAnimationFactory {
    fun create(view: View, startHeight: Int, endHeight: Int, listener: Animation.AnimationListener?): Animation =
        HeightAnimation2(view, startHeight, endHeight).apply { setAnimationListener(listener) }
}
