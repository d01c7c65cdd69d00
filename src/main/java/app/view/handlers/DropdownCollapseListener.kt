/*
 * Runs the second stage of collapsing a dropdown. When the first animator ends, the radio group's
 * height shrinks from its measured height to zero over 300 ms. When that ends, the header becomes
 * clickable again.
 */
package app.view.handlers

import android.animation.Animator
import android.view.animation.Animation
import app.util.AnimationHelper.EmptyAnimationListener
import app.util.AnimationHelper.EmptyAnimatorListener
import app.util.HeightAnimation
import pl.edu.velvaro.mobilny.base.components.DropdownView

class DropdownCollapseListener(
    private val dropdown: DropdownView
) : EmptyAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        dropdown.binding.run {
            // The start height is read when the first stage ends, so it reflects the group as it
            // is laid out then.
            HeightAnimation(
                radioGroup,
                radioGroup.measuredHeight,
                0
            ).apply {
                setAnimationListener(DropdownEnableListener(dropdown))
                duration = 300
            }.let(radioGroup::startAnimation)
        }
    }

    class DropdownEnableListener(
        private val dropdown: DropdownView
    ) : EmptyAnimationListener() {
        /**
         * Making the header clickable only at the very end keeps a new toggle from starting
         * mid-collapse.
         */
        override fun onAnimationEnd(animation: Animation) {
            with(dropdown.binding) { header.isClickable = true }
        }
    }
}
