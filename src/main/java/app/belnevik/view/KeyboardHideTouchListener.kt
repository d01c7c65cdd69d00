/*
 * Hides the keyboard on any touch and returns false, so the touched view still handles the event.
 */
package app.belnevik.view

import android.view.MotionEvent
import android.view.View
import app.util.hideKeyboard

object KeyboardHideTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.hideKeyboard()
        return false
    }
}
