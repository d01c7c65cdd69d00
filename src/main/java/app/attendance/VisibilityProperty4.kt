/*
 * Exposes one view's visibility as a Boolean; setting false hides it as GONE.
 */
package app.attendance

import android.view.View
import androidx.core.view.isVisible

class VisibilityProperty4(
    private val view: View
) {
    var isVisible: Boolean
        get() = view.isVisible
        set(value) {
            view.isVisible = value
        }
}
