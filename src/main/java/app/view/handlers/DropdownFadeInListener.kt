/*
 * Runs the second stage of opening a dropdown. When the first view animation ends, the radio
 * group's alpha animates to 1. When that fade ends, the header becomes clickable again.
 */
package app.view.handlers

import android.animation.Animator
import android.view.animation.Animation
import app.util.AnimationHelper.EmptyAnimationListener
import app.util.AnimationHelper.EmptyAnimatorListener
import pl.edu.velvaro.mobilny.base.components.DropdownView

class DropdownFadeInListener(
    private val dropdown: DropdownView
) : EmptyAnimationListener() {

    override fun onAnimationEnd(animation: Animation) {
        dropdown.binding.run {
            with(radioGroup) {
                // setListener acts on the view's shared ViewPropertyAnimator. The listener
                // therefore stays attached to later animate() calls on this radio group unless it
                // is replaced.
                animate()
                    .alpha(1f)
                    .setListener(DropdownClickableEndListener(dropdown))
                    .start()
            }
        }
    }

    class DropdownClickableEndListener(
        private val dropdown: DropdownView
    ) : EmptyAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            dropdown.binding.apply { header.isClickable = true }
        }
    }
}
