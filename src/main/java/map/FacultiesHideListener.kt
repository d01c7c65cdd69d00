/*
 * Chains a collapse onto the end of an Animator. When that animation ends, the map fragment's
 * faculties list shrinks from its measured height to zero over 300 ms with HeightAnimation2. The
 * given view is set clickable only once this collapse has ended, not when the first animation
 * ends.
 */
package map

import android.animation.Animator
import android.view.View
import android.view.animation.Animation
import app.util.HeightAnimation2
import pl.edu.velvaro.mobilny.map.UniversityMapFragment

class FacultiesHideListener(private val fragment: UniversityMapFragment,
                            private val view: View) : Animator.AnimatorListener
{
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        with(fragment.binding.facultiesListScrollView) {
            // measuredHeight is read when the first animation ends, so the collapse starts from
            // the list's size at that moment.
            val initialHeight = measuredHeight
            HeightAnimation2(this, initialHeight, 0)
                .apply {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                        }

                        override fun onAnimationEnd(animation: Animation) {
                            this@FacultiesHideListener.view.isClickable = true
                        }

                        override fun onAnimationRepeat(animation: Animation) {
                        }
                    })
                    duration = 300
                    startAnimation(this)
                }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
