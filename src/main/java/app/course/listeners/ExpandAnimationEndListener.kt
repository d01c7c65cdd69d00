/*
 * Runs when this animation ends: shows the more button, hides the full description text, shows the
 * short one, and makes every view in clickableViews clickable again.
 */
package app.course.listeners

import android.view.View
import android.view.animation.Animation
import app.util.AnimationHelper
import pl.edu.velvaro.mobilny.course.CollapsibleDescriptionView

class ExpandAnimationEndListener(
    val description: CollapsibleDescriptionView,
    val clickableViews: List<View>,
) : AnimationHelper.EmptyAnimationListener() {
    override fun onAnimationEnd(animation: Animation) {
        // Full text hidden and short text shown, so the description ends in its short form with
        // the button to reveal more.
        description.binding.apply {
            btnMoreDescription.visibility = View.VISIBLE
            textViewDescription.visibility = View.GONE
            textViewDescriptionShort.visibility = View.VISIBLE
        }
        for (view in clickableViews) {
            view.isClickable = true
        }
    }
}
