/*
 * Function object that finds the swipe text view in the given NoInternetView and returns a bound
 * reference to its isVisible, so callers can read or set it.
 */
package app.ui.views

import android.view.View
import androidx.core.view.isVisible
import pl.edu.velvaro.mobilny.base.views.NoInternetView
import pl.lodz.uni.musos.R
import kotlin.reflect.KMutableProperty0

class NoInternetSwipeVisibilityFactory(val view: NoInternetView)
    : () -> KMutableProperty0<Boolean> {

    override fun invoke(): KMutableProperty0<Boolean> {
        return this.view.findViewById<View>(R.id.textViewSwipe)::isVisible
    }
}
