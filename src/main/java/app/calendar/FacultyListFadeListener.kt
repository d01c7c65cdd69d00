/*
 * When a view Animation on the faculty list ends, fades the coursesContainer scroll view back to
 * full opacity with its property animator. Once that fade finishes, it makes the clicked radio
 * button clickable again.
 */
package app.calendar

import android.animation.Animator
import android.view.View
import android.view.animation.Animation
import app.util.AnimationHelper
import pl.edu.velvaro.mobilny.calendar.CalendarFragment

class FacultyListFadeListener(
        val fragment: CalendarFragment,
        val clickedRadioButton: View)
    : AnimationHelper.EmptyAnimationListener() {

    override fun onAnimationEnd(animation: Animation) {
        val scrollView = (fragment.binding.coursesContainer as android.widget.ScrollView)
        // The listener stays attached to this view's property animator, so later animate() calls
        // on the scroll view also reach it unless it is replaced.
        scrollView.animate()
                .alpha(1f)
                .setListener(ClickableRestoreAnimatorListener(clickedRadioButton))
                .start()
    }

    class ClickableRestoreAnimatorListener(
            val clickedRadioButton: View)
        : AnimationHelper.EmptyAnimatorListener() {

        override fun onAnimationEnd(animation: Animator) {
            clickedRadioButton.isClickable = true
        }
    }
}
