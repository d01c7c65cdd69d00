package app.click

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import app.util.RotationAnimationListener

/**
 * Prepares the half-turn of an expand arrow: a linear pace, and at the end the arrow keeps its new
 * rotation (then the given listener runs).
 */
object AnimationUtil {
    fun prepare(rotation: Animation, listener: Animation.AnimationListener?, arrow: View) {
        rotation.interpolator = LinearInterpolator()
        rotation.setAnimationListener(RotationAnimationListener(listener, arrow))
    }
}
