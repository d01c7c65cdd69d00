/*
 * Calls hideKeyboard on every touch and returns false, so the touched view still handles the
 * event.
 */
package app.ui.grades

import android.view.MotionEvent
import android.view.View
import app.util.hideKeyboard

object HideKeyboardTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        hideKeyboard(view)
        return false
    }
}
