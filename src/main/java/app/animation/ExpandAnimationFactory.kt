package app.animation

import android.view.View
import android.view.animation.Animation
import app.util.HeightAnimation

/**
 * Makes the animation that grows a hidden section up to endHeight: the shown view is made visible
 * first, and the height starts at no less than minHeight so the section is laid out at once.
 */
object ExpandAnimationFactory {
    fun create(view: View, startHeight: Int, shownView: View, minHeight: Int, endHeight: Int): Animation {
        shownView.visibility = View.VISIBLE
        return HeightAnimation(view, maxOf(startHeight, minHeight), endHeight)
    }
}
