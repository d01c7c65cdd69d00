/*
 * A click listener whose onClick does nothing for any view.
 */
package registrations.actions

import android.view.View

class EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
