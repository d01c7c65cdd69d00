/*
 * Click listener that ignores every click and its view.
 */
package app.ui.listeners

import android.view.View

class NoOpClickListenerThree : View.OnClickListener {
    override fun onClick(view: View?) {}
}
