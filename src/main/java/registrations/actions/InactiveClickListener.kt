/*
 * A click listener that performs no action when any view is clicked.
 */
package registrations.actions

import android.view.View

class InactiveClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
