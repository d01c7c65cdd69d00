package app.attendance

import android.view.View
import androidx.core.view.isVisible

// Exposes a view's visibility as a boolean; hidden means GONE
class VisibilityProperty2(
    private val view: View
) {
    /**
     * Reads false for INVISIBLE as well as for GONE.
     */
    var isVisible: Boolean
        get() = view.isVisible
        set(value) {
            view.isVisible = value
        }
}
