/*
 * Hides the soft keyboard on any touch and returns false so the event is not consumed.
 */
package app.belnevik.view

import android.view.MotionEvent
import android.view.View
import app.util.hideKeyboard

object HideKeyboardTouchListener : View.OnTouchListener {
	override fun onTouch(v: View, event: MotionEvent?): Boolean {
		v.hideKeyboard()
		return false
	}
}
