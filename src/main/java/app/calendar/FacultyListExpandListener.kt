/*
 * Chains two animations for the faculty list. When an Animator finishes, it shrinks the
 * coursesContainer scroll view to zero height over 300 ms. When that view animation ends, it makes
 * the clicked radio button clickable again.
 */
package app.calendar

import android.animation.Animator
import android.view.View
import android.view.animation.Animation
import app.util.AnimationHelper
import app.util.HeightAnimation2
import pl.edu.velvaro.mobilny.calendar.CalendarFragment

class FacultyListExpandListener(
        val fragment: CalendarFragment,
        val clickedRadioButton: View)
    : AnimationHelper.EmptyAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        val facultiesListScrollView = (fragment.binding.coursesContainer as android.widget.ScrollView)

        // Clickability is restored only after the height animation ends, not when the Animator
        // that triggers this listener ends.
        val animationListener = ClickableRestoreAnimationListener(clickedRadioButton)
        // Animate the list's height from its measured height down to zero
        val heightAnimation = HeightAnimation2(facultiesListScrollView, facultiesListScrollView.measuredHeight, 0)
        heightAnimation.setAnimationListener(animationListener)
        heightAnimation.duration = 300
        facultiesListScrollView.startAnimation(heightAnimation)
    }

    class ClickableRestoreAnimationListener(
            val clickedRadioButton: View)
        : AnimationHelper.EmptyAnimationListener() {

        override fun onAnimationEnd(animation: Animation) {
            clickedRadioButton.isClickable = true
        }
    }
}
