/*
 * Runs when a collapse animation ends: hides the description's more button and makes every view in
 * clickableViews clickable again.
 */
package app.course.listeners

import android.view.View
import android.view.animation.Animation
import app.util.AnimationHelper
import pl.edu.velvaro.mobilny.course.CollapsibleDescriptionView

class CollapseAnimationEndListener(
    val description: CollapsibleDescriptionView,
    val clickableViews: List<View>,
) : AnimationHelper.EmptyAnimationListener() {
    override fun onAnimationEnd(animation: Animation) {
        description.binding.btnMoreDescription.visibility = View.GONE
        for (view in clickableViews) {
            view.isClickable = true
        }
    }
}
