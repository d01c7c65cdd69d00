/*
 * Click listener with an empty onClick; each click has no effect.
 */
package app.ui.listeners

import android.view.View

class NoOpClickListenerTwo : View.OnClickListener {
    override fun onClick(view: View?) {}
}
