/*
 * Click handler that locks a node's visibility button while a change is made. It shows the icon
 * for the other state, disables and greys the button, then calls the owner's
 * onVisibilityChangedListener.
 */
package app.belnevik.view

import android.graphics.Color
import android.view.View
import pl.lodz.uni.musos.R

class VisibilityToggleListener(private val visible: Boolean, private val owner: TestNodeItemView) : View.OnClickListener {

    override fun onClick(v: View?) {
        // visible true picks the "off" icon and false the plain visibility icon; it is placed at
        // the start of the button.
        val drawableResource =
            if (visible) {
                R.drawable.ic_visibility_off_black_24dp
            } else {
                R.drawable.ic_visibility_black_24dp
            }
        with(owner) {
            buttonVisibilityFlip.isEnabled = false
            buttonVisibilityFlip.setBackgroundColor(Color.GRAY)
            buttonVisibilityFlip.setTextColor(Color.BLACK)
            buttonVisibilityFlip.setCompoundDrawablesWithIntrinsicBounds(
                drawableResource, 0, 0, 0
            )
            onVisibilityChangedListener()
        }
    }
}
