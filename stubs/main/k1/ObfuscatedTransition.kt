// The shrunk names of androidx.transition: c_2 = ChangeBounds, n_2 = TransitionSet with its renamed
// members N = addTransition, P = setDuration, Q = setInterpolator, l_2.a = TransitionManager's
// beginDelayedTransition.
package k1

import android.animation.TimeInterpolator
import android.view.ViewGroup
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

typealias c_2 = ChangeBounds

open class n_2 : TransitionSet() {
    /** TransitionSet.addTransition */
    fun N(transition: Transition): TransitionSet = addTransition(transition)

    /** TransitionSet.setDuration */
    fun P(duration: Long): TransitionSet = setDuration(duration)

    /** TransitionSet.setInterpolator */
    fun Q(interpolator: TimeInterpolator?): TransitionSet = setInterpolator(interpolator)
}

object l_2 {
    /** TransitionManager.beginDelayedTransition */
    @JvmStatic
    fun a(sceneRoot: ViewGroup, transition: Transition?) = TransitionManager.beginDelayedTransition(sceneRoot, transition)
}
