package app.animation

import android.view.View
import android.view.animation.Animation
import app.click.ViewAnimations
import app.click.ViewExpandAnimations

/** The expand animation of a section: [view] gets [visibility], [animatedView] grows from [startHeight] to [endHeight] */
object ExpandAnimationFactory {
    fun create(view: View, visibility: Int, animatedView: View, startHeight: Int, endHeight: Int): Animation =
        ViewExpandAnimations.expand(view, visibility, animatedView, startHeight, endHeight)
}

/** The collapse animation of a section, from [startHeight] to [endHeight] */
object CollapseAnimationFactory {
    fun create(view: View, startHeight: Int, endHeight: Int, listener: Animation.AnimationListener?): Animation =
        ViewAnimations.collapse(view, startHeight, endHeight, listener)
}
