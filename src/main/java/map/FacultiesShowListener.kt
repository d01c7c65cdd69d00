/*
 * Runs the second stage of showing the faculties list. When a view Animation ends, the list fades
 * to full opacity with a ViewPropertyAnimator. The given view is set clickable only after that
 * fade ends.
 */
package map

import android.animation.Animator
import android.view.View
import android.view.animation.Animation
import pl.edu.velvaro.mobilny.map.UniversityMapFragment

class FacultiesShowListener(private val fragment: UniversityMapFragment,
                            private val view: View) : Animation.AnimationListener
{
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) =
        fragment.binding.facultiesListScrollView.animate()
            .alpha(1f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Clickability is restored at the end of the fade rather than at the end of
                    // the first animation.
                    view.isClickable = true
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }).start()

    override fun onAnimationRepeat(animation: Animation) {
    }
}
