/*
 * Click listener whose onClick does nothing with the view.
 */
package app.ui.listeners

import android.view.View

class NoOpClickListenerOne : View.OnClickListener {
    override fun onClick(view: View?) {}
}
